package org.fenrenex.util.predicate;

import java.io.Serializable;

/**
 * A success predicate, that gives always true for any evaluation parameter.
 *
 * @param <T> type of parameter (actually ignored)
 */
public class Success<T>
  implements Predicate<T>, Serializable
{
    private static final long serialVersionUID =
        -3688981118391235167L;

    public static Success SUCCESS = new Success();
    
    @SuppressWarnings("unchecked")
    public static<O> Success<O> getSuccess() {
        // One shared raw instance serves every type O through the unchecked cast, since evaluate
        // never reads its argument.
        return SUCCESS;
    }

    @Override
    public boolean evaluate(T object) {
       return true;
    }
    
    @Override
    public String toString() {
        // Pilcrow and top symbol, paired with Failure's bottom symbol.
        return "\u00B6\u22A4";
    }
}
