/*
 * Result of one ID card scan. IdentityVerifier reads the front-scan instance for its image path
 * and ID number, and the back-scan instance only for its opposite image path, so each instance is
 * read for only some of its fields.
 */
package app.verify.ocr;

public class OcrResultInfo {

    public String frontImagePath;
    public String oppositeImagePath;
    public String identityNumber;

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getOppositeImagePath() {
        return oppositeImagePath;
    }

    /**
     * Used in IdentityVerifier's debug log of both scan results.
     */
    @Override
    public String toString() {
        return "OcrResultInfo{" +
                "frontImagePath='" + frontImagePath + '\'' +
                ", oppositeImagePath='" + oppositeImagePath + '\'' +
                ", identityNumber='" + identityNumber + '\'' +
                '}';
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public void setOppositeImagePath(String oppositeImagePath) {
        this.oppositeImagePath = oppositeImagePath;
    }
}
