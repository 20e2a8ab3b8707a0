// Stand-in for the Baidu OCR SDK's ID-card result: the fields read from the card ("" when absent).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String idCardSide;
    private final String idNumber;
    private final String issueAuthority;

    public IDCardResult(String idCardSide, String idNumber, String issueAuthority) {
        this.idCardSide = idCardSide;
        this.idNumber = idNumber;
        this.issueAuthority = issueAuthority;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getIssueAuthority() {
        return issueAuthority;
    }

    @Override
    public String toString() {
        return "IDCardResult{side=" + idCardSide + ", idNumber=" + idNumber + ", issueAuthority=" + issueAuthority + "}";
    }
}
