/*
 * Part of a stand-in for the platform's API server, which can't be had here: an error answer.
 * ApiServer writes it as the app reads errors: v2.11 as OsnovaResultError
 * {"message", "error": {"code", "info": {"code"}}}, v3.0 as OsnovaResultV3 {"success": false, "message",
 * "code", "data"} with the auth service's codes (OsnovaExceptionV3.Code).
 */
package stubs.server;

final class ApiError extends RuntimeException {
    final int status, code;
    String info;   // the error's "info": {"code"} (OsnovaErrorInfo), when it has one

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError notFound(String m) { return new ApiError(404, 404, m); }
    static ApiError bad(String m) { return new ApiError(400, 400, m); }
    static ApiError forbidden(String m) { return new ApiError(403, 403, m); }
    /** A banned user's request to write: 403 with the info code USER_BANNED. */
    static ApiError banned() { ApiError e = forbidden("Пользователь заблокирован"); e.info = "USER_BANNED"; return e; }
    static ApiError unauthorized() { return new ApiError(401, 401, "Требуется авторизация"); }
    /** A v3.0 auth service error, sent with status 400 and the given service code. */
    static ApiError auth(int code, String m) { return new ApiError(400, code, m); }
}
