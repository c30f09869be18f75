package org.fenrenex.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the subscribers of a listener interface and hands out a delegate of that interface which
 * passes each call on to every subscriber, in the order they subscribed.
 */
public class EventHelper<L>
{
   private final List<L> listeners = new ArrayList<L>();

   private final L delegate;

   public EventHelper(Class<L> listenerClass)
   {
      delegate = listenerClass.cast(Proxy.newProxyInstance(
         listenerClass.getClassLoader(),
         new Class<?>[] {listenerClass},
         new InvocationHandler()
         {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
            {
               if (method.getDeclaringClass() == Object.class)
                  return method.invoke(this, args);
               // A copy, so a listener may cancel or subscribe while the event goes out.
               for (L listener : new ArrayList<L>(listeners))
               {
                  try
                  {
                     method.invoke(listener, args);
                  }
                  catch (InvocationTargetException e)
                  {
                     throw e.getCause();
                  }
               }
               return null;
            }
         }));
   }

   public Subscription subscribe(final L listener)
   {
      listeners.add(listener);
      return new Subscription()
      {
         @Override
         public void cancel()
         {
            listeners.remove(listener);
         }
      };
   }

   public L getDelegate()
   {
      return delegate;
   }
}
