/*
 * Envelope answer whose data parses into this same empty class.
 */
package com.app.commom_ky.entity;

public class AppCompatCodeBean extends BaseApiResponse<AppCompatCodeBean> {
}
