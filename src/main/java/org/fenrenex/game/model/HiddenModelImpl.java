package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * Base of the part of a model that no seat sees.
 */
public class HiddenModelImpl implements Serializable
{
   private static final long serialVersionUID = -8944590993004566187L;
}
