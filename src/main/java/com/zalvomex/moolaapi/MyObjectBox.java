/*
 * Describes the schema of an ObjectBox database and returns a BoxStoreBuilder ready to open it.
 * getModel declares fifteen entities, each with an id, a uid and typed properties that carry their
 * own ids, uids and flags, then serializes them to model bytes. builder hands those bytes to a new
 * BoxStoreBuilder and registers the generated entity-info singleton for each of the same fifteen
 * entities. The two methods must stay in step, with one registration per entity declared in the
 * model, because the store matches its stored tables and columns to the Java classes through the
 * ids and uids written here.
 */
package com.zalvomex.moolaapi;

import com.zalvomex.moolaapi.database.Campaigns_;
import com.zalvomex.moolaapi.database.Card_;
import com.zalvomex.moolaapi.database.Categories_;
import com.zalvomex.moolaapi.database.Command_;
import com.zalvomex.moolaapi.database.Deal_;
import com.zalvomex.moolaapi.database.Keywords_;
import com.zalvomex.moolaapi.database.MerchantInfoView_;
import com.zalvomex.moolaapi.database.Merchant_;
import com.zalvomex.moolaapi.database.OrderHistoryItem_;
import com.zalvomex.moolaapi.database.OrderStatusMapping_;
import com.zalvomex.moolaapi.database.OrganizationData_;
import com.zalvomex.moolaapi.database.Payment_;
import com.zalvomex.moolaapi.database.ProcessingCard_;
import com.zalvomex.moolaapi.database.WalletCardDateTrack_;
import com.zalvomex.moolaapi.model.MyProfilePage_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Holds only static members, so callers use MyObjectBox.builder() directly, and no state is kept
 * between calls.
 */
public class MyObjectBox {

    /**
     * Each call rebuilds the model bytes and returns a fresh builder that has not been built yet.
     * The caller still configures it and calls build to open a store. The registrations follow the
     * same entity order as the blocks in getModel, but they are paired by entity, not by position.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes go in first because they describe the schema. The entity registrations
        // that follow attach the generated property metadata that the Box API uses for puts, gets
        // and queries.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Each __INSTANCE is the entity-info singleton for one of the entity names declared in
        // getModel. Keep exactly one call here for each entity block in getModel.
        builder.entity(Keywords_.__INSTANCE);
        builder.entity(OrderHistoryItem_.__INSTANCE);
        builder.entity(OrderStatusMapping_.__INSTANCE);
        builder.entity(Payment_.__INSTANCE);
        builder.entity(Command_.__INSTANCE);
        builder.entity(Card_.__INSTANCE);
        builder.entity(Campaigns_.__INSTANCE);
        builder.entity(OrganizationData_.__INSTANCE);
        builder.entity(Merchant_.__INSTANCE);
        builder.entity(MerchantInfoView_.__INSTANCE);
        builder.entity(ProcessingCard_.__INSTANCE);
        builder.entity(Deal_.__INSTANCE);
        builder.entity(WalletCardDateTrack_.__INSTANCE);
        builder.entity(Categories_.__INSTANCE);
        builder.entity(MyProfilePage_.__INSTANCE);
        // The builder is returned unbuilt, so callers can still set store options before opening
        // it.
        return builder;
    }

    /**
     * The three last-id counters are set first, then one block per entity, and finally everything
     * is serialized. Every entity and every property gets an id(int, long) pair: a small id plus a
     * long uid. The store recognises existing data by these pairs, so a stored pair must not be
     * reused for a different entity or field.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This records the highest entity id handed out so far, with its uid. Here 17 and its uid
        // match OrganizationData below, which has the largest of the fifteen entity ids. Those ids
        // run from 1 to 17, are not contiguous and are not in declaration order. A new entity
        // would take id 18, and this counter would move to it.
        modelBuilder.lastEntityId(17, 84319825878343496L);
        // The index counter is kept at id 1 with its uid, although none of the properties declared
        // below sets an index flag. A property indexed later would receive an index id above 1.
        modelBuilder.lastIndexId(1, 6553210852166835561L);
        // None of the entities below declares a to-one or to-many relation, so no relation id has
        // been handed out. Links such as Card.dealId or OrganizationData.merchantId are plain Long
        // columns.
        modelBuilder.lastRelationId(0, 0L);

        // Every entity block follows the same pattern. It opens the entity by name, sets the
        // entity id and uid and the last property id, adds each property with its type, id, uid
        // and flags, and closes with entityDone.
        ModelBuilder.EntityBuilder entityBuilder_Keywords = modelBuilder.entity("Keywords");
        // lastPropertyId is the highest property id used in this entity, here 2, paired with the
        // uid of that property (keyword). A new property would take id 3.
        entityBuilder_Keywords.id(8, 313039342939938193L).lastPropertyId(2, 4358352455917865815L);
        // ID marks the primary key column. NON_PRIMITIVE_TYPE means the Java field is a boxed Long
        // rather than a primitive long, so it can be null. Because ID_SELF_ASSIGNABLE is absent,
        // the store chooses the key when a new object is put.
        entityBuilder_Keywords.property("id", PropertyType.Long).id(1, 1427939600060173415L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Keywords.property("keyword", PropertyType.String).id(2, 4358352455917865815L);
        entityBuilder_Keywords.entityDone();

        // Properties are listed in field order, not id order. Here the ids run 1, 2, 3, 4, 16, 17,
        // 10, 11, 12, 13, 5, 15, 8, 9. This works because each column is identified by its id and
        // uid, not by its position or its name.
        ModelBuilder.EntityBuilder entityBuilder_OrderHistoryItem = modelBuilder.entity("OrderHistoryItem");
        // lastPropertyId 17 is the id and uid of paymentMethod, the highest property id in
        // OrderHistoryItem. A new property would take id 18.
        entityBuilder_OrderHistoryItem.id(11, 403204621847757605L).lastPropertyId(17, 7203279263543888475L);
        // ID_SELF_ASSIGNABLE means the key value set on the object is kept when it is put, rather
        // than being chosen by the store. Putting an item whose key is already stored replaces
        // that row.
        entityBuilder_OrderHistoryItem.property("id", PropertyType.Long).id(1, 7836004764600725136L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_OrderHistoryItem.property("orderNo", PropertyType.String).id(2, 8557442845654638584L);
        entityBuilder_OrderHistoryItem.property("buyer", PropertyType.String).id(3, 4428583992445116350L);
        entityBuilder_OrderHistoryItem.property("status", PropertyType.String).id(4, 6488148717176370940L);
        // Booleans in this entity are boxed (NON_PRIMITIVE_TYPE), so each column can hold true,
        // false or null.
        entityBuilder_OrderHistoryItem.property("isVerificationRequired", PropertyType.Bool).id(16, 3540500835404042818L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderHistoryItem.property("paymentMethod", PropertyType.String).id(17, 7203279263543888475L);
        entityBuilder_OrderHistoryItem.property("paymentMethodType", PropertyType.String).id(10, 5046484140266260785L);
        // Amounts are whole cents in a boxed Long, so they stay exact integers. For example, 1999
        // stands for 19.99.
        entityBuilder_OrderHistoryItem.property("totalPurchaseAmountInCents", PropertyType.Long).id(11, 8355917521968542162L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderHistoryItem.property("isGift", PropertyType.Bool).id(12, 4896584887475264507L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderHistoryItem.property("giftInfo", PropertyType.String).id(13, 5566815568662271568L);
        entityBuilder_OrderHistoryItem.property("items", PropertyType.String).id(5, 4094327499040799886L);
        entityBuilder_OrderHistoryItem.property("invoice", PropertyType.String).id(15, 983161689703412761L);
        // dateCreated and dateUpdated are boxed Long columns, so either may be null. The schema
        // itself fixes no unit for them.
        entityBuilder_OrderHistoryItem.property("dateCreated", PropertyType.Long).id(8, 1191785507067903211L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderHistoryItem.property("dateUpdated", PropertyType.Long).id(9, 759228232917644435L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderHistoryItem.entityDone();

        // Like Keywords, Payment, Campaigns, MerchantInfoView and Categories, this entity omits
        // ID_SELF_ASSIGNABLE on its id. Those six entities get their keys from the store, while
        // the other nine accept keys set by the application.
        ModelBuilder.EntityBuilder entityBuilder_OrderStatusMapping = modelBuilder.entity("OrderStatusMapping");
        // lastPropertyId 5 pairs with showOrderHistory's id and uid, the highest of the five
        // consecutive property ids in this entity.
        entityBuilder_OrderStatusMapping.id(13, 998485831055705273L).lastPropertyId(5, 978407238797256809L);
        entityBuilder_OrderStatusMapping.property("id", PropertyType.Long).id(1, 8605445843074883810L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderStatusMapping.property("status", PropertyType.String).id(2, 1431184644162540935L);
        entityBuilder_OrderStatusMapping.property("type", PropertyType.String).id(3, 5062917960741307263L);
        entityBuilder_OrderStatusMapping.property("displayText", PropertyType.String).id(4, 5160685930496671502L);
        entityBuilder_OrderStatusMapping.property("showOrderHistory", PropertyType.Bool).id(5, 978407238797256809L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrderStatusMapping.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_Payment = modelBuilder.entity("Payment");
        // Payment declares only property ids 1, 2 and 7, yet lastPropertyId is 7 with
        // paymentMethod's uid. A new property would start at 8.
        entityBuilder_Payment.id(9, 4379243168428628398L).lastPropertyId(7, 3473941171067878570L);
        entityBuilder_Payment.property("id", PropertyType.Long).id(1, 3899933137064069921L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        // NOT_NULL without NON_PRIMITIVE_TYPE means userId maps to a primitive long. Every stored
        // Payment therefore has a value, which is 0 if the field was never set.
        entityBuilder_Payment.property("userId", PropertyType.Long).id(2, 925511332177996158L).flags(PropertyFlags.NOT_NULL);
        entityBuilder_Payment.property("paymentMethod", PropertyType.String).id(7, 3473941171067878570L);
        entityBuilder_Payment.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_Command = modelBuilder.entity("Command");
        // Command has no property named id. Its primary key is cardId, with property id 1, and
        // lastPropertyId 21 belongs to name.
        entityBuilder_Command.id(4, 4669069902333588127L).lastPropertyId(21, 4978834609919320729L);
        // The key is cardId and is self-assignable, so the application sets it. Putting a second
        // Command with the same cardId replaces the stored one instead of adding a row.
        entityBuilder_Command.property("cardId", PropertyType.Long).id(1, 7154733549545789741L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_Command.property("userId", PropertyType.Long).id(9, 7677915306155193548L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.property("operand", PropertyType.String).id(2, 582600863682452067L);
        // idempotentKey is a boxed Long with no unique or index flag. The schema alone therefore
        // does not stop two commands from holding the same value.
        entityBuilder_Command.property("idempotentKey", PropertyType.Long).id(8, 4548925958091950271L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.property("name", PropertyType.String).id(21, 4978834609919320729L);
        entityBuilder_Command.property("merchant", PropertyType.String).id(11, 8949622790856698434L);
        entityBuilder_Command.property("barcodeNo", PropertyType.String).id(4, 5233383299767502876L);
        entityBuilder_Command.property("barcodeType", PropertyType.String).id(12, 6078291794010297244L);
        entityBuilder_Command.property("pinCode", PropertyType.String).id(13, 1225874715233151318L);
        // Each side of the card has both a Long image id column and a String column holding image
        // text, and the two are independent.
        entityBuilder_Command.property("frontImgId", PropertyType.Long).id(14, 3985323634068946714L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.property("frontImgBase64", PropertyType.String).id(5, 3779967903336494759L);
        entityBuilder_Command.property("backImgId", PropertyType.Long).id(15, 8525489924910066980L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.property("backImgBase64", PropertyType.String).id(6, 4094966517110550005L);
        // balanceInCents is an Int here and in Card, whereas the cent amounts in OrderHistoryItem
        // and Deal are Long. An Int column holds at most 2147483647 cents, which is 21474836.47 in
        // currency units.
        entityBuilder_Command.property("balanceInCents", PropertyType.Int).id(16, 4165381719242910424L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // dateExpired is text, not a Long like dateCreated and dateUpdated, so the schema puts no
        // format on it.
        entityBuilder_Command.property("dateExpired", PropertyType.String).id(17, 8853368945432412349L);
        entityBuilder_Command.property("notes", PropertyType.String).id(18, 7221461306439500510L);
        entityBuilder_Command.property("dateUpdated", PropertyType.Long).id(19, 2093498184955238116L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.property("dateCreated", PropertyType.Long).id(20, 7355673287717305531L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Command.entityDone();

        // Card has entity id 1 and is the largest entity, with 27 properties whose ids lie between
        // 2 and 38.
        ModelBuilder.EntityBuilder entityBuilder_Card = modelBuilder.entity("Card");
        // lastPropertyId is 40, while the highest declared property id is 38 (handshakeOpened),
        // and its uid matches none of the properties declared here. The counter only has to be at
        // least the highest id in use, so the next new property would take 41.
        entityBuilder_Card.id(1, 7888641204820970619L).lastPropertyId(40, 3226925031504684739L);
        // The primary key is the self-assignable property named id, with property id 29. cardId
        // (30) is a separate ordinary boxed Long column, so a Card's key and its cardId value are
        // independent.
        entityBuilder_Card.property("id", PropertyType.Long).id(29, 3889953923860991397L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_Card.property("cardId", PropertyType.Long).id(30, 4630689851625030860L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("userId", PropertyType.Long).id(20, 6798525330800913101L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("barcodeNo", PropertyType.String).id(2, 4202304539843914527L);
        entityBuilder_Card.property("displayCardNo", PropertyType.String).id(35, 3885554871381912806L);
        entityBuilder_Card.property("barcodeType", PropertyType.String).id(3, 5978136257143254924L);
        entityBuilder_Card.property("pinCode", PropertyType.String).id(4, 1617073610769564775L);
        entityBuilder_Card.property("dateCreated", PropertyType.Long).id(25, 3705895326793714802L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("dateUpdated", PropertyType.Long).id(24, 6362059976386317671L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("dateExpired", PropertyType.String).id(7, 5300477279457740391L);
        // dealId and orderId are plain boxed Long columns, not relations. Nothing in the store
        // checks that they refer to an existing Deal or order.
        entityBuilder_Card.property("dealId", PropertyType.Long).id(32, 1842107750075655325L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("orderId", PropertyType.Long).id(36, 8874995547591218829L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("notes", PropertyType.String).id(8, 196161200411594245L);
        entityBuilder_Card.property("balanceInCents", PropertyType.Int).id(9, 4885564754576998332L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("name", PropertyType.String).id(10, 7645636205728123978L);
        entityBuilder_Card.property("frontImgId", PropertyType.Long).id(11, 7705490814730394352L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("frontImgFilename", PropertyType.String).id(12, 6006581136920610150L);
        entityBuilder_Card.property("frontImgPath", PropertyType.String).id(21, 5003493576595912611L);
        entityBuilder_Card.property("backImgId", PropertyType.Long).id(13, 3615305042702945476L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("backImgFilename", PropertyType.String).id(14, 1244111917508148101L);
        entityBuilder_Card.property("backImgPath", PropertyType.String).id(22, 5394784503295045199L);
        entityBuilder_Card.property("merchant", PropertyType.String).id(28, 4094077826235981169L);
        entityBuilder_Card.property("frontImgSource", PropertyType.String).id(16, 6327500731519050283L);
        entityBuilder_Card.property("showNew", PropertyType.Bool).id(33, 5964262522225724317L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("type", PropertyType.String).id(31, 8371462642165812944L);
        // handshakeSeen and handshakeOpened are boxed Booleans with ids 37 and 38, the highest
        // property ids declared in Card.
        entityBuilder_Card.property("handshakeSeen", PropertyType.Bool).id(37, 1709055569326410233L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.property("handshakeOpened", PropertyType.Bool).id(38, 8207942790243697321L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Card.entityDone();

        // Campaigns uses a store-assigned key and stores position as a boxed Int, which may be
        // null.
        ModelBuilder.EntityBuilder entityBuilder_Campaigns = modelBuilder.entity("Campaigns");
        entityBuilder_Campaigns.id(14, 6310041465007471128L).lastPropertyId(4, 277466107938514621L);
        entityBuilder_Campaigns.property("id", PropertyType.Long).id(1, 8459581937837420014L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Campaigns.property("img", PropertyType.String).id(2, 6604360430503750466L);
        entityBuilder_Campaigns.property("category", PropertyType.String).id(3, 5028794433339938046L);
        entityBuilder_Campaigns.property("position", PropertyType.Int).id(4, 277466107938514621L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Campaigns.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_OrganizationData = modelBuilder.entity("OrganizationData");
        // OrganizationData has entity id 17. This is the same id and uid pair recorded by
        // lastEntityId at the top of getModel, so the two lines must agree.
        entityBuilder_OrganizationData.id(17, 84319825878343496L).lastPropertyId(5, 2278843375414116149L);
        // The key is self-assignable, and the other four columns are a String type, boxed Long
        // userId and merchantId, and a String categoryEnum.
        entityBuilder_OrganizationData.property("id", PropertyType.Long).id(1, 5520511106165006345L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_OrganizationData.property("type", PropertyType.String).id(2, 7010517167016925972L);
        entityBuilder_OrganizationData.property("userId", PropertyType.Long).id(3, 4600707708246162098L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrganizationData.property("merchantId", PropertyType.Long).id(4, 3708393344729190773L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_OrganizationData.property("categoryEnum", PropertyType.String).id(5, 2278843375414116149L);
        entityBuilder_OrganizationData.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_Merchant = modelBuilder.entity("Merchant");
        // Merchant has 26 properties with ids between 1 and 33. lastPropertyId 33 is
        // moolaShareUrl's id and uid.
        entityBuilder_Merchant.id(3, 8576016919785425138L).lastPropertyId(33, 1725243895069037858L);
        // The numeric key is self-assignable. customMerchantId, declared next, is a separate
        // String column, and WalletCardDateTrack has a String column of the same name.
        entityBuilder_Merchant.property("id", PropertyType.Long).id(1, 5510089713130420766L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_Merchant.property("customMerchantId", PropertyType.String).id(27, 3298431791972186955L);
        entityBuilder_Merchant.property("userId", PropertyType.Long).id(21, 6259557336299931127L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("companyName", PropertyType.String).id(2, 2386854967420792966L);
        entityBuilder_Merchant.property("status", PropertyType.String).id(22, 4945169285819518208L);
        entityBuilder_Merchant.property("programType", PropertyType.String).id(25, 8323601721698023794L);
        entityBuilder_Merchant.property("companyWebsite", PropertyType.String).id(13, 4163102334683881450L);
        entityBuilder_Merchant.property("logoImageId", PropertyType.Long).id(14, 2857984531657059590L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("logoFilename", PropertyType.String).id(26, 3582811773938445301L);
        entityBuilder_Merchant.property("balanceCheck", PropertyType.String).id(11, 4138418094850767643L);
        // cardDesigns, keywords, categories and, further down, countries are each a single String
        // column, holding one text value per merchant.
        entityBuilder_Merchant.property("cardDesigns", PropertyType.String).id(15, 3678992490086255234L);
        entityBuilder_Merchant.property("keywords", PropertyType.String).id(16, 7339048716149006938L);
        entityBuilder_Merchant.property("categories", PropertyType.String).id(17, 4576162628668927113L);
        entityBuilder_Merchant.property("barcodeType", PropertyType.String).id(10, 5419615099225944337L);
        entityBuilder_Merchant.property("searchName", PropertyType.String).id(6, 4004671235172035294L);
        entityBuilder_Merchant.property("dateCreated", PropertyType.Long).id(19, 7431509802750835683L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("dateUpdated", PropertyType.Long).id(20, 6818551600739231799L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("type", PropertyType.String).id(23, 2347774004211211498L);
        entityBuilder_Merchant.property("countries", PropertyType.String).id(28, 497863035846357610L);
        entityBuilder_Merchant.property("defaultBarcodeType", PropertyType.String).id(12, 7445471589726325605L);
        entityBuilder_Merchant.property("locationSearchTerm", PropertyType.String).id(18, 7497233844480927846L);
        entityBuilder_Merchant.property("barcodeStatus", PropertyType.String).id(29, 8394377065016927749L);
        // onlineOnly, hasMarketPlace and bitcoinNotAllowed are boxed Booleans with consecutive ids
        // 30 to 32, so each may be null.
        entityBuilder_Merchant.property("onlineOnly", PropertyType.Bool).id(30, 2216619677999864153L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("hasMarketPlace", PropertyType.Bool).id(31, 723007248733911199L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("bitcoinNotAllowed", PropertyType.Bool).id(32, 4128595590574261459L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Merchant.property("moolaShareUrl", PropertyType.String).id(33, 1725243895069037858L);
        entityBuilder_Merchant.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_MerchantInfoView = modelBuilder.entity("MerchantInfoView");
        // MerchantInfoView uses a store-assigned key, and its six properties take consecutive ids
        // 1 to 6.
        entityBuilder_MerchantInfoView.id(16, 26345154234073336L).lastPropertyId(6, 4383699217855618616L);
        entityBuilder_MerchantInfoView.property("id", PropertyType.Long).id(1, 7461128313796436194L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_MerchantInfoView.property("name", PropertyType.String).id(2, 4995627677592223462L);
        entityBuilder_MerchantInfoView.property("merchantId", PropertyType.Long).id(3, 5297568675681333943L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        // lat and lng are primitive doubles (NOT_NULL, no NON_PRIMITIVE_TYPE). A row whose
        // coordinates were never set reads back as 0.0, 0.0 rather than null.
        entityBuilder_MerchantInfoView.property("lat", PropertyType.Double).id(4, 1638897078041632147L).flags(PropertyFlags.NOT_NULL);
        entityBuilder_MerchantInfoView.property("lng", PropertyType.Double).id(5, 6948235921846789040L).flags(PropertyFlags.NOT_NULL);
        entityBuilder_MerchantInfoView.property("address", PropertyType.String).id(6, 4383699217855618616L);
        entityBuilder_MerchantInfoView.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_ProcessingCard = modelBuilder.entity("ProcessingCard");
        // lastPropertyId 16 is paymentMethod's id and uid. The declared ids are 1 to 8, 10, 11,
        // 13, 15 and 16, so a new property would take 17.
        entityBuilder_ProcessingCard.id(12, 8658496425090652239L).lastPropertyId(16, 6440761198755380787L);
        entityBuilder_ProcessingCard.property("id", PropertyType.Long).id(1, 221674742512205504L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_ProcessingCard.property("orderNo", PropertyType.String).id(7, 1861968249945100184L);
        entityBuilder_ProcessingCard.property("name", PropertyType.String).id(2, 3517533294830992709L);
        entityBuilder_ProcessingCard.property("imgUrl", PropertyType.String).id(3, 5266040877971636220L);
        entityBuilder_ProcessingCard.property("type", PropertyType.String).id(4, 7524035428283477934L);
        entityBuilder_ProcessingCard.property("merchantId", PropertyType.Long).id(5, 8427294192694133596L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_ProcessingCard.property("status", PropertyType.String).id(6, 3759489635789094311L);
        // checkOrder, isGift and isVerificationRequired are boxed Booleans, so each can be true,
        // false or null.
        entityBuilder_ProcessingCard.property("checkOrder", PropertyType.Bool).id(8, 434962874440601361L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_ProcessingCard.property("isGift", PropertyType.Bool).id(10, 6274213449665538179L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_ProcessingCard.property("isVerificationRequired", PropertyType.Bool).id(15, 948936536565909387L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_ProcessingCard.property("paymentMethod", PropertyType.String).id(16, 6440761198755380787L);
        entityBuilder_ProcessingCard.property("paymentType", PropertyType.String).id(11, 5168780899023126385L);
        entityBuilder_ProcessingCard.property("invoice", PropertyType.String).id(13, 730326969464130309L);
        entityBuilder_ProcessingCard.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_Deal = modelBuilder.entity("Deal");
        // lastPropertyId 31 with its uid belongs to the property named id declared two lines
        // below, not to the key.
        entityBuilder_Deal.id(6, 5194730287735558643L).lastPropertyId(31, 579995787171272358L);
        // Deal's primary key is objectBoxId, with property id 1, and it is self-assignable. Store
        // lookups by key therefore use objectBoxId, while the property named id is only an
        // ordinary boxed Long column.
        entityBuilder_Deal.property("objectBoxId", PropertyType.Long).id(1, 3727582029525327007L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_Deal.property("id", PropertyType.Long).id(31, 579995787171272358L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("merchant", PropertyType.String).id(2, 1012061228305483587L);
        entityBuilder_Deal.property("dealImg", PropertyType.String).id(3, 2975933310325387274L);
        entityBuilder_Deal.property("featureImg", PropertyType.String).id(19, 1385088424758792787L);
        entityBuilder_Deal.property("groupBy", PropertyType.String).id(4, 4242496892595086102L);
        entityBuilder_Deal.property("faceValType", PropertyType.String).id(5, 2112510245000694875L);
        // faceValMin, faceValMax and faceVal are boxed Longs with ids 22 to 24. The text column
        // faceValType sits beside them with id 5.
        entityBuilder_Deal.property("faceValMin", PropertyType.Long).id(22, 2364290029062406594L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("faceValMax", PropertyType.Long).id(23, 3966161522709539287L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("faceVal", PropertyType.Long).id(24, 882295419352142300L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("bonusValType", PropertyType.String).id(9, 1923114297472187558L);
        entityBuilder_Deal.property("bonusVal", PropertyType.Long).id(25, 3682962114098347638L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("quantity", PropertyType.Int).id(11, 8029001911182337357L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("categories", PropertyType.String).id(20, 1615375548714429779L);
        entityBuilder_Deal.property("keywords", PropertyType.String).id(13, 8201107042248186176L);
        entityBuilder_Deal.property("shareURL", PropertyType.String).id(14, 1876194499857245603L);
        // expiredAt is a boxed Long, unlike the String dateExpired columns in Card and Command.
        entityBuilder_Deal.property("expiredAt", PropertyType.Long).id(15, 4014454389096681183L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("savedAmountInCents", PropertyType.Long).id(30, 5969154808172946905L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("finePrint", PropertyType.String).id(26, 1245337460337625722L);
        // quantityLimited is the only primitive field in Deal (NOT_NULL). It is never null and is
        // false when unset, whereas maxPerAccountLimited next to it is boxed and may be null.
        entityBuilder_Deal.property("quantityLimited", PropertyType.Bool).id(27, 8065935595064899352L).flags(PropertyFlags.NOT_NULL);
        entityBuilder_Deal.property("maxPerAccountLimited", PropertyType.Bool).id(28, 3762383320499715721L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("maxPerAccount", PropertyType.Int).id(29, 5688345391689623505L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.property("numOfDealsInAStack", PropertyType.Int).id(21, 1144985893362036161L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Deal.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_WalletCardDateTrack = modelBuilder.entity("WalletCardDateTrack");
        // WalletCardDateTrack declares four consecutive property ids, 1 to 4, and lastPropertyId
        // points at datePinned.
        entityBuilder_WalletCardDateTrack.id(15, 1792672811155830823L).lastPropertyId(4, 154466211703836337L);
        entityBuilder_WalletCardDateTrack.property("id", PropertyType.Long).id(1, 8277614992514106199L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_WalletCardDateTrack.property("customMerchantId", PropertyType.String).id(2, 5519264835573213713L);
        // dateAccessed and datePinned are boxed Longs, so a row can have either one set while the
        // other stays null.
        entityBuilder_WalletCardDateTrack.property("dateAccessed", PropertyType.Long).id(3, 6047874001902374843L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_WalletCardDateTrack.property("datePinned", PropertyType.Long).id(4, 154466211703836337L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_WalletCardDateTrack.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_Categories = modelBuilder.entity("Categories");
        // Categories declares property ids 1 and 3 to 8. lastPropertyId 8 is isPromotional, so id
        // 2 belongs to no current property and a new one would take 9.
        entityBuilder_Categories.id(7, 7261943898841578216L).lastPropertyId(8, 5130443273382344712L);
        entityBuilder_Categories.property("id", PropertyType.Long).id(1, 2748851913468618907L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Categories.property("enumValue", PropertyType.String).id(3, 807766340773923569L);
        entityBuilder_Categories.property("text", PropertyType.String).id(4, 4572478500106616476L);
        // dealIds and deals, declared below, are both single String columns.
        entityBuilder_Categories.property("dealIds", PropertyType.String).id(5, 8980216838679160569L);
        entityBuilder_Categories.property("featured", PropertyType.Bool).id(6, 287994332210164760L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Categories.property("isPromotional", PropertyType.Bool).id(8, 5130443273382344712L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_Categories.property("deals", PropertyType.String).id(7, 7571840680513575383L);
        entityBuilder_Categories.entityDone();

        ModelBuilder.EntityBuilder entityBuilder_MyProfilePage = modelBuilder.entity("MyProfilePage");
        // MyProfilePage declares ids 1, 2, 4, 5 and 7 to 10. lastPropertyId 10 is
        // userSelectedInterests, and the key is self-assignable.
        entityBuilder_MyProfilePage.id(5, 892906239603589836L).lastPropertyId(10, 3012340310315728813L);
        entityBuilder_MyProfilePage.property("id", PropertyType.Long).id(1, 7891597233919833553L).flags(PropertyFlags.ID | PropertyFlags.NON_PRIMITIVE_TYPE | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder_MyProfilePage.property("profile", PropertyType.String).id(2, 6292702365145585714L);
        entityBuilder_MyProfilePage.property("connections", PropertyType.String).id(4, 3094068265593725030L);
        entityBuilder_MyProfilePage.property("buyer", PropertyType.String).id(5, 8177883418969809845L);
        entityBuilder_MyProfilePage.property("dealRemaining", PropertyType.String).id(7, 1113107109963434033L);
        // dateCreated is the only non-String column in this entity apart from the key, and it is a
        // boxed Long that may be null.
        entityBuilder_MyProfilePage.property("dateCreated", PropertyType.Long).id(8, 1840572260502311792L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder_MyProfilePage.property("favouritedMerchants", PropertyType.String).id(9, 2358940027035394074L);
        entityBuilder_MyProfilePage.property("userSelectedInterests", PropertyType.String).id(10, 3012340310315728813L);
        entityBuilder_MyProfilePage.entityDone();

        // build serializes every finished entity into the byte array that builder passes to
        // BoxStoreBuilder. It must run after the last entityDone so that every entity is part of
        // the output.
        return modelBuilder.build();
    }
}
