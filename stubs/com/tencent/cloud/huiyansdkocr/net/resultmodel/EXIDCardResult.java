/*
 * Stand-in for the Tencent Cloud OCR SDK com.tencent.cloud.huiyansdkocr (not served here): the
 * fields of one ID card scan that MainActivity reads. The crop fields are paths of the cropped
 * card images.
 */
package com.tencent.cloud.huiyansdkocr.net.resultmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class EXIDCardResult implements Parcelable {
    public String cardNum;
    public String name;
    public String sex;
    public String nation;
    public String birth;
    public String address;
    public String frontCropSrc;
    public String office;
    public String validDate;
    public String backCropSrc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNum);
        dest.writeString(name);
        dest.writeString(sex);
        dest.writeString(nation);
        dest.writeString(birth);
        dest.writeString(address);
        dest.writeString(frontCropSrc);
        dest.writeString(office);
        dest.writeString(validDate);
        dest.writeString(backCropSrc);
    }
}
