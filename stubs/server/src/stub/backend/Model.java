/*
 * Stub backend (test stand-in for the app's server): the in-memory state, read from seed.json
 * with Gson. Field names follow the app's request and response classes, so most records are sent
 * back as they are.
 */
package stub.backend;

import java.util.ArrayList;
import java.util.List;

final class Model {

    List<Account> accounts = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<Prize> prizes = new ArrayList<>();
    List<News> news = new ArrayList<>();
    List<Content> content = new ArrayList<>();
    List<Poi> pois = new ArrayList<>();
    /** Placed orders, newest last; nothing reads them over HTTP. */
    List<Order> orders = new ArrayList<>();

    /** A login; the profile carries its email. */
    static final class Account {
        int id;
        String password;
        boolean active = true;
        Profile profile;
    }

    /** Same fields as the app's Profile. */
    static final class Profile {
        String firstName = "";
        String lastName = "";
        String country;
        String postcode;
        String city;
        String address;
        String phone;
        String email;
        boolean marketingAgreement3;
        boolean marketingAgreement4;
        Shipment shipment = new Shipment();
    }

    /** Same fields as the app's Shipment; all may be null. */
    static final class Shipment {
        String firstName;
        String lastName;
        String country;
        String postcode;
        String city;
        String address;
        String phone;
        String comments;
    }

    /**
     * A loyalty card. Phone and email are what a user must name to add it; ownerId is null for a
     * free card.
     */
    static final class Card {
        String ean;
        String phone;
        String email;
        int points;
        double discount;
        Integer ownerId;
    }

    /** A prize; eanImage is not stored but drawn from ean. */
    static final class Prize {
        long productId;
        int pricePkt;
        String image;
        String name;
        String description;
        String ean;
        boolean available = true;
    }

    /** A news item; category is the list path ("offers" or "articles"). */
    static final class News {
        int newsId;
        String category;
        String categoryName;
        String title;
        String image;
        String content;
        String publicationDate;
        String offerExpirationDate;
    }

    /** A content page, found by its code. */
    static final class Content {
        String code;
        String name;
        String image;
        String content;
    }

    /** Same fields as the app's PoiListDto; distance is left to the app. */
    static final class Poi {
        int poiId;
        String name;
        String address;
        double latitude;
        double longitude;
        String phone;
        String email;
        String city;
        String postCode;
        String website;
        String openHours;
        Integer distance;
    }

    /** What an order took from a card. */
    static final class Order {
        int accountId;
        String cardEan;
        long points;
        List<long[]> items = new ArrayList<>();
        Shipment shipment;
    }
}
