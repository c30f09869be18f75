/*
 * Checks that Success holds and Failure fails for any argument, null included.
 */
package org.fenrenex.util.predicate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PredicateTest
{
   @Test
   public void successHoldsAndFailureFailsForAnyObject()
   {
      Predicate<String> success = Success.getSuccess();
      Predicate<String> failure = new Failure<String>();
      assertTrue(success.evaluate("x"));
      assertTrue(success.evaluate(null));
      assertFalse(failure.evaluate("x"));
      assertFalse(failure.evaluate(null));
   }
}
