/*
 * Mutable role record with role id and name, server id and name, and level, all kept as strings.
 * Unlike the envelope beans, its getters return null for unset fields, and toString prints those
 * as "null".
 */
package com.app.commom_ky.entity.user;

public class GameRoleBean {
    private String roleid;
    private String rolename;
    private String serverid;
    private String servername;
    private String level;

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public String toString() {
        // For example, with only roleid "7" set this gives GameRoleBean{roleid=7, rolename=null,
        // serverid=null, servername=null, level=null}.
        return "GameRoleBean{roleid=" + roleid + ", rolename=" + rolename + ", serverid=" + serverid
                + ", servername=" + servername + ", level=" + level + "}";
    }
}
