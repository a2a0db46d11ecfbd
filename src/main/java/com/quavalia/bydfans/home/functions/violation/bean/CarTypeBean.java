package com.quavalia.bydfans.home.functions.violation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car type (series) as the car type lists give it: id, name and image. The services name the
 * same three values differently (carId/carTypeId/code, carName/carTypeName/carSeries/carType,
 * img/imgUrl/carImg/iconUrl), so each group reads and writes one field.
 */
public class CarTypeBean implements Parcelable {

	public static final Parcelable.Creator<CarTypeBean> CREATOR = new CarTypeBeanCreator();

	private String id, name, imageUrl;

	public CarTypeBean() {
	}

	public CarTypeBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		imageUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(imageUrl);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getCode() { return id; }
	public String getCarTypeId() { return id; }
	public void setCarId(String id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCarTypeName() { return name; }
	public String getCarSeries() { return name; }
	public String getCarType() { return name; }
	public void setCarType(String name) { this.name = name; }
	public void setCarName(String name) { this.name = name; }

	public String getImageUrl() { return imageUrl; }
	public String getIconUrl() { return imageUrl; }
	public void setImg(String url) { this.imageUrl = url; }
	public void setImgUrl(String url) { this.imageUrl = url; }
	public void setCarImg(String url) { this.imageUrl = url; }
}
