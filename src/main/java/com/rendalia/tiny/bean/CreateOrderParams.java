/*
 * Holds the fields of an order request as plain strings, each public and also reachable through a
 * getter and setter pair. Nothing is checked or converted here, so every field stays null until it
 * is set.
 */
package com.rendalia.tiny.bean;

public class CreateOrderParams {

    public String orderNo; //：订单号
    public String userId;
    public String productId; //,：商品编号
    public String appId; //,：应用ID
    public String productName; //,：商品名称
    /**
     * Kept as text, so its number format is whatever the caller writes in.
     */
    public String totalAmount; //:总金额
    public String remark; //,：备注
    public String packageName;

    public String getAppId() {
        return appId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
