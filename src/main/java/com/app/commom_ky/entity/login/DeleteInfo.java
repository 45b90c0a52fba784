/*
 * Empty class with no fields or methods.
 */
package com.app.commom_ky.entity.login;

public class DeleteInfo {
}
