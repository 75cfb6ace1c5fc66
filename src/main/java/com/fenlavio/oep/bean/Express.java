/*
 * Groups a shipment's EmsInfo, its TrackData and an error code string, with accessors only.
 */
package com.fenlavio.oep.bean;

public class Express {
	private EmsInfo ems_info;
	private TrackData track_data;

	public EmsInfo getEms_info() {
		return ems_info;
	}

	public String getErrcode() {
		return errcode;
	}

	public TrackData getTrack_data() {
		return track_data;
	}

	public void setEms_info(EmsInfo ems_info) {
		this.ems_info = ems_info;
	}

	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}

	public void setTrack_data(TrackData track_data) {
		this.track_data = track_data;
	}

	/**
	 * Declared after the accessors, which has no effect in Java; errcode stays null until it is
	 * set.
	 */
	private String errcode;

}
