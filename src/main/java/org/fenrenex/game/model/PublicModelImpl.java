package org.fenrenex.game.model;

import java.io.Serializable;

/**
 * Base of the part of a model that every seat sees.
 */
public class PublicModelImpl implements Serializable
{
   private static final long serialVersionUID = 2497213289434946734L;
}
