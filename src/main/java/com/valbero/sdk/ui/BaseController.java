/*
 * Concrete class with no fields or methods of its own.
 */
package com.valbero.sdk.ui;

public class BaseController {

}
