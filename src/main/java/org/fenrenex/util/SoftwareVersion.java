/*
 * Wraps a version string as given, with no parsing or checks; toString hands back the same string.
 */
package org.fenrenex.util;

import java.io.Serializable;

/**
 * A software version such as "1.12.1".
 */
public class SoftwareVersion implements Serializable
{
   private static final long serialVersionUID = 4406004532516300471L;

   private final String version;

   public SoftwareVersion(String version)
   {
      this.version = version;
   }

   @Override
   public String toString()
   {
      return version;
   }
}
