/*
 * Subscriptions are held in the order they were added, and cancelSubscriptions cancels them in
 * that order.
 */
package org.fenrenex.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects subscriptions so they can be cancelled together.
 */
public class SubscriptionManager
{
   private final List<Subscription> subscriptions = new ArrayList<Subscription>();

   public void add(Subscription subscription)
   {
      subscriptions.add(subscription);
   }

   public void cancelSubscriptions()
   {
      for (Subscription subscription : subscriptions)
         subscription.cancel();
      // Emptying the list lets the manager be reused, and a second call cancels nothing.
      subscriptions.clear();
   }
}
