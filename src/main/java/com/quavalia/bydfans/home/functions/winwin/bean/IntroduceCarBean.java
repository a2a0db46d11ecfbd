package com.quavalia.bydfans.home.functions.winwin.bean;

/**
 * One group of the cars the user introduced (byd.car.CarOwnerService.queryMyIntroduceCars): a
 * title over its cars, read the way CarGroupBean reads it, so the referee list shows it as such.
 */
public class IntroduceCarBean extends CarGroupBean {

	private static final long serialVersionUID = 1L;
}
