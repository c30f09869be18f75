package org.fenrenex.gamestore.client;

/**
 * The kinds of account the game store keeps.
 */
public enum AccountType {
    FENRENEX
}
