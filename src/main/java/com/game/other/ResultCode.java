/*
 * Fixed result codes, each paired with a short Chinese message, for payment, login,
 * initialisation, exit, user switch, payment history, goods list, gateway and plugin steps. parser
 * turns an int back into its constant, and getCode and getMessage read the pair. Codes are grouped
 * by hundreds per area: payment uses the 100s, login the 300s and initialisation the 400s.
 * Four-digit codes serve finer initialisation failures and later additions such as 1101 to 1108
 * and 2100. Every code is distinct, which parser depends on.
 */
package com.game.other;

public enum ResultCode {


    PAY_SUCCESS(100, "支付成功"),
    PAY_FAILED(101, "支付失败"),
    PAY_CANCEL(102, "支付取消"),
    PAY_BUY_SUCCESS(103, "交易已确认"),
    PAY_CHECK_ORDER(104, "检查历史订单"),
    PAY_TOSERVICE_ORDER(105, "向服务器下单"),

    LOGOUT(200, "注销"),
    LOGIN_SUCCESS(300, "登录成功"),
    LOGIN_FAILED(301, "登录失败"),
    LOGIN_CANCEL(302, "登录取消"),
    INIT_SUCCESS(400, "初始化成功"),
    INIT_FAILED(401, "初始化失败"),
    /**
     * These refine INIT_FAILED, and each code is 401 followed by one more digit, e.g. 4013.
     */
    INIT_FAILED_4010(4010, "参数配置初始化失败"),
    INIT_FAILED_4011(4011, "是否强更协议失败"),
    INIT_FAILED_4012(4012, "强更异常"),
    INIT_FAILED_4013(4013, "网络错误"),
    INIT_FAILED_4014(4014, "渠道初始化失败"),
    INIT_FAILED_4015(4015, "未知错误"),
    INIT_FAILED_4016(4016, "渠道初始化异常"),

    EXIT_GAME(500, "确认退出游戏"),
    EXIT_GAME_DIALOG(501, "退出游戏，渠道无对话框"),
    BACK_GAME_DIALOG(502, "返回上一层"),
    SWITCH_USER_SUCCESS(600, "切换用户成功"),
    SWITCH_USER_FAILED(601, "切换用户失败"),

    PAY_HISTORY_SUCCESS(700, "获取充值记录成功"),
    PAY_HISTORY_FAILED(701, "获取充值记录失败"),

    GOODS_SUCCESS(800, "获取商品列表成功"),
    GOODS_FAILED(801, "获取商品列表失败"),

    HOST_SUCCESS(1101, "获取网关成功"),
    HOST_FAILED(1102, "获取网关失败"),
    AUTH_SUCCESS(1103, "实名认证请求"),

    PLUGINRESULT(1107, "插件请求接口结果返回"),
    CHECKSERVER_SUCCESS(1108, "檢驗伺服器成功"),

    GOODS_LOCAL_INFO(2100, "本地貨幣信息"),

    /**
     * The lone semicolon closes the constant list so that fields and methods can follow.
     */
    ;


    private final int code;
    private final String message;

    ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The switch lists every code by hand, so a new constant also needs its own case here or
     * parser will not find it. The input value 400 returns INIT_SUCCESS, while 4010 returns
     * INIT_FAILED_4010.
     */
    public static ResultCode parser(int code) {
        switch (code) {
            case 100:
                return PAY_SUCCESS;
            case 101:
                return PAY_FAILED;
            case 102:
                return PAY_CANCEL;
            case 103:
                return PAY_BUY_SUCCESS;
            case 104:
                return PAY_CHECK_ORDER;
            case 105:
                return PAY_TOSERVICE_ORDER;
            case 200:
                return LOGOUT;
            case 300:
                return LOGIN_SUCCESS;
            case 301:
                return LOGIN_FAILED;
            case 302:
                return LOGIN_CANCEL;
            case 400:
                return INIT_SUCCESS;
            case 401:
                return INIT_FAILED;
            case 4010:
                return INIT_FAILED_4010;
            case 4011:
                return INIT_FAILED_4011;
            case 4012:
                return INIT_FAILED_4012;
            case 4013:
                return INIT_FAILED_4013;
            case 4014:
                return INIT_FAILED_4014;
            case 4015:
                return INIT_FAILED_4015;
            case 4016:
                return INIT_FAILED_4016;
            case 500:
                return EXIT_GAME;
            case 501:
                return EXIT_GAME_DIALOG;
            case 502:
                return BACK_GAME_DIALOG;
            case 600:
                return SWITCH_USER_SUCCESS;
            case 601:
                return SWITCH_USER_FAILED;

            case 700:
                return PAY_HISTORY_SUCCESS;
            case 701:
                return PAY_HISTORY_FAILED;

            case 800:
                return GOODS_SUCCESS;
            case 801:
                return GOODS_FAILED;

            case 2100:
                return GOODS_LOCAL_INFO;

            case 1101:
                return HOST_SUCCESS;
            case 1102:
                return HOST_FAILED;
            case 1103:
                return AUTH_SUCCESS;
            case 1107:
                return PLUGINRESULT;
            case 1108:
                return CHECKSERVER_SUCCESS;
            // Any unlisted code, e.g. 0 or 402, gives null, so callers must check for null before
            // calling getCode or getMessage.
            default:
                return null;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * This changes only the printed form: PAY_FAILED prints as Result{code=101, message=...}.
     * name() and valueOf still use the constant names.
     */
    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
