/*
 * Identifies a user only by an integer id, fixed at construction; serializable so it can travel
 * with ratings.
 */
package org.fenrenex.login.authentication;

import java.io.Serializable;

/**
 * A user, as ratings know them.
 */
public class Principal implements Serializable
{
   private static final long serialVersionUID = 3534004427000520366L;

   private final int userId;

   public Principal(int userId)
   {
      this.userId = userId;
   }

   public int getUserId()
   {
      return userId;
   }
}
