package org.fenrenex.game.option;

import java.io.Serializable;

/**
 * Base of option sets: serializable, and cloned field by field.
 */
public abstract class OptionsImpl implements Serializable, Cloneable
{
   private static final long serialVersionUID = -5893021774367405532L;
}
