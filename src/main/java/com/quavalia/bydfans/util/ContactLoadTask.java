/*
 * Runnable that calls ContactLoader.loadContacts on a pool thread and discards the returned list.
 */
package com.quavalia.bydfans.util;

class ContactLoadTask implements Runnable {
	final ContactLoader contactLoader;
	
	ContactLoadTask(ContactLoader contactLoader) {
		this.contactLoader = contactLoader;
	}

	@Override
	public void run() {
		contactLoader.loadContacts();
	}
}
