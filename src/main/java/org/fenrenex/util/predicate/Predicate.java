package org.fenrenex.util.predicate;

/**
 * A test on objects of type T.
 */
public interface Predicate<T>
{
   boolean evaluate(T object);
}
