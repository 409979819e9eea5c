/*
 * Bean for a game role: id, name and level, all Strings with getters and setters. The level is
 * text, so a numeric comparison needs parsing by the caller.
 */
package com.cs.csgamesdk.entity;

/**
 * 角色信息
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String roleLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
