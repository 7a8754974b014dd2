/*
 * Eager singleton that only stores the NodeModel handed to init; a later init replaces the stored
 * one.
 */
package com.example.dxmarketaide.addwx;

/** Holds the NodeModel of the current add-friend run. */
public class ParseManager {
    private static final ParseManager INSTANCE = new ParseManager();
    private NodeModel nodeModel;

    private ParseManager() {
    }

    public static ParseManager getInstance() {
        return INSTANCE;
    }

    public void init(NodeModel model) {
        this.nodeModel = model;
    }
}
