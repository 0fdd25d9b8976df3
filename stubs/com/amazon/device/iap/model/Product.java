// Stand-in for the Amazon Appstore SDK (com.amazon.device.iap.model, not served here).
package com.amazon.device.iap.model;

public final class Product {
    private final String sku;
    private final ProductType productType;
    private final String description;
    private final String title;
    private final String price;

    public Product(String sku, ProductType productType, String description, String title, String price) {
        this.sku = sku;
        this.productType = productType;
        this.description = description;
        this.title = title;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public ProductType getProductType() {
        return productType;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
