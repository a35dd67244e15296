package app.model;

/**
 * A store product offered for purchase: its product id and its formatted price.
 */
public class ContactNumber {
    private final String productId;
    private final String price;

    public ContactNumber(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String getId() {
        return productId;
    }

    public String getProductId() {
        return productId;
    }

    public String getNumber() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
