/*
 * Declares an empty class in the auth package, with no fields or methods.
 */
package com.rennerel.mobileplatform.data.auth;

public class Auth {
}
