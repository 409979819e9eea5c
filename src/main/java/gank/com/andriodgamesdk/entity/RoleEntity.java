package gank.com.andriodgamesdk.entity;

import com.renribex.sdkproxy.entity.SDKRoleEntity;

/**
 * 游戏上报的角色信息，与渠道代理的 SDKRoleEntity 同为一物
 */
public class RoleEntity extends SDKRoleEntity {
}
