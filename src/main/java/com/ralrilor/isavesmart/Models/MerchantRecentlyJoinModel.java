package com.ralrilor.isavesmart.Models;

import java.util.List;

/**
 * Merchant list reply {"Result","Merchant":[...]} (pick for you, recently joined, favourites).
 */
public class MerchantRecentlyJoinModel {
    /**
     * Named exactly as the reply's "Merchant" key, shared by all three lists.
     */
    private List<Merchant> Merchant;

    public List<Merchant> getMerchant() {
        return Merchant;
    }
}
