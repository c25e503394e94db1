package com.pribero.tiyushe.model.web;

import java.io.Serializable;

/**
 * Base of the parameters a web page hands to the app.
 */
public class CookieEntity implements Serializable {
}
