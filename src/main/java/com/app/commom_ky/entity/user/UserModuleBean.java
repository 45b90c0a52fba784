/*
 * Holds only an empty nested FbUserModulesBean class.
 */
package com.app.commom_ky.entity.user;

public class UserModuleBean {

    public static class FbUserModulesBean {
    }
}
