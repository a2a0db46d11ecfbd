/*
 * Runnable for the thread pool that writes the raw car-list response from getCarTypeList into
 * ChatDataManager's cache under field_car_appointment.
 */
package com.quavalia.bydfans.api;

import com.quavalia.bydfans.util.ChatDataManager;

/**
 * 存储车型列表基础数据
 * @see BookingService#getCarTypeList()
 */
class CarAppointmentTask implements Runnable {

	final String responseData;
	final BookingService owner;
	
	CarAppointmentTask(BookingService service, final String data) {
		owner = service;
		responseData = data;
	}

	@Override
	public void run() {
		ChatDataManager.putCache(responseData, "field_car_appointment");
	}

}
