package com.ai.bss.infrastructure.constant;

/**
 * Stand-in for the platform's message texts, each built from the name given.
 */
public class ExceptionMsgConsts {

    public static String paramNotNull(String name) {
        return name + "不得为空!";
    }

    public static String paramNotPermissions(String name) {
        return "无权限操作该" + name + "!";
    }

    public static String paramNotExist(String name) {
        return name + "不存在!";
    }
}
