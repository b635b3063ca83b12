/*
 * Writes MyProfilePage objects to the store, turning the profile, buyer and list fields into
 * strings with MyProfilePage's converters. put sends the values in two calls on the same cursor.
 * The first call opens the put, and the second adds the rest together with the id, completes the
 * put and returns the id the store assigns.
 */
package com.zalvomex.moolaapi.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class MyProfilePageCursor extends Cursor<MyProfilePage> {
    private final static MyProfilePage_.MyProfilePageIdGetter ID_GETTER = MyProfilePage_.__ID_GETTER;

    private final static int __ID_profile = MyProfilePage_.profile.id;
    private final static int __ID_connections = MyProfilePage_.connections.id;
    private final static int __ID_buyer = MyProfilePage_.buyer.id;
    private final static int __ID_dealRemaining = MyProfilePage_.dealRemaining.id;
    private final static int __ID_dateCreated = MyProfilePage_.dateCreated.id;
    private final static int __ID_favouritedMerchants = MyProfilePage_.favouritedMerchants.id;
    private final static int __ID_userSelectedInterests = MyProfilePage_.userSelectedInterests.id;
    
    /**
     * One converter instance per converted property, reused for every put on this cursor.
     */
    private final MyProfilePage.ProfileConverter profileConverter = new MyProfilePage.ProfileConverter();
    private final MyProfilePage.ConnectionsConverter connectionsConverter = new MyProfilePage.ConnectionsConverter();
    private final MyProfilePage.BuyerConverter buyerConverter = new MyProfilePage.BuyerConverter();
    private final MyProfilePage.DealRemainingConverter dealRemainingConverter = new MyProfilePage.DealRemainingConverter();
    private final MyProfilePage.FavouritedMerchantsConverter favouritedMerchantsConverter = new MyProfilePage.FavouritedMerchantsConverter();
    private final MyProfilePage.StringArrayConverter userSelectedInterestsConverter = new MyProfilePage.StringArrayConverter();


    public MyProfilePageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MyProfilePage_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MyProfilePage entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MyProfilePage entity) {
        Profile profile = entity.getProfile();
        // A null field gets property id 0 so its slot is skipped. The ternary in the call below
        // also keeps each converter from ever receiving null.
        int __id1 = profile != null ? __ID_profile : 0;
        List<Connections> connections = entity.getConnections();
        int __id2 = connections != null ? __ID_connections : 0;
        Buyer buyer = entity.getBuyer();
        int __id3 = buyer != null ? __ID_buyer : 0;
        List<DealRemaining> dealRemaining = entity.getDealRemaining();
        int __id4 = dealRemaining != null ? __ID_dealRemaining : 0;

        // Flag 1 marks the first call of a multi-call put. The id slot is 0 here because the id
        // travels only with the final call.
        collect400000(cursor, 0, 1, __id1, __id1 != 0 ? profileConverter.convertToDatabaseValue(profile) : null, __id2, __id2 != 0 ? connectionsConverter.convertToDatabaseValue(connections) : null, __id3, __id3 != 0 ? buyerConverter.convertToDatabaseValue(buyer) : null, __id4, __id4 != 0 ? dealRemainingConverter.convertToDatabaseValue(dealRemaining) : null);

        Long id = entity.getId();
        List<FavouritedMerchants> favouritedMerchants = entity.getFavouritedMerchants();
        int __id5 = favouritedMerchants != null ? __ID_favouritedMerchants : 0;
        List<String> userSelectedInterests = entity.getUserSelectedInterests();
        int __id6 = userSelectedInterests != null ? __ID_userSelectedInterests : 0;
        Long dateCreated = entity.getDateCreated();
        // dateCreated is a Long. When it is null, 0 is passed as its value together with property
        // id 0, so nothing is written for it.
        int __id8 = dateCreated != null ? __ID_dateCreated : 0;

        // Flag 2 completes the put begun above, so this call must come second. A null id becomes
        // 0, and the store then assigns a new id, which setId writes back so later puts update the
        // same object.
        long __assignedId = collect313311(this.cursor, id != null ? id : 0, 2, __id5, __id5 != 0 ? favouritedMerchantsConverter.convertToDatabaseValue(favouritedMerchants) : null, __id6, __id6 != 0 ? userSelectedInterestsConverter.convertToDatabaseValue(userSelectedInterests) : null, 0, null, 0, null, __id8, __id8 != 0 ? dateCreated : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);

        return __assignedId;
    }

    static final class Factory implements CursorFactory<MyProfilePage> {
        @Override
        public Cursor<MyProfilePage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MyProfilePageCursor(tx, cursor, boxStore);
        }
    }
}
