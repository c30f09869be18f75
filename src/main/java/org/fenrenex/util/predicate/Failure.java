package org.fenrenex.util.predicate;

import java.io.Serializable;

/**
 * A failure predicate, that gives always false for any evaluation parameter.
 *
 * @param <T> type of parameter (actually ignored)
 */
public class Failure<T>
  implements Predicate<T>, Serializable
{
    private static final long serialVersionUID =
        -2817129809400608063L;

   
    @Override
    public boolean evaluate(T object) {
        // Never reads the argument, so null and every other value alike yield false.
        return false;
    }
    
    @Override
    public String toString() {
        return "\u00B6\u22A5";
    }
}
