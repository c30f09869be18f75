package org.fenrenex.gamestore.client;

/**
 * The game store at an address such as "http://localhost:8642", and its request addresses.
 */
public class GameStoreClient {

    private final String address;

    public GameStoreClient(String address) {
        this.address = address;
    }

    /**
     * Where new accounts are posted.
     */
    public String getCreateUrl() {
        return address + "/account/create";
    }
}
