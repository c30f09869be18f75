package org.fenrenex.card;

/**
 * Card faces, ace to king; the ordinal is the column of a face in a deck's card sheet.
 */
public enum Face
{
   ACE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING;
}
