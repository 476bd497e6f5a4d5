/*
 * Part of a stand-in for the platform's API server, which can't be had here: an error answer.
 * ApiServer writes it as the app reads errors: v2.11 as OsnovaResultError
 * {"message", "error": {"code", "info"}}, v3.0 as OsnovaResultV3 {"success": false, "message",
 * "code", "data"} with the auth service's codes (OsnovaExceptionV3.Code).
 */
package stubs.server;

final class ApiError extends RuntimeException {
    final int status, code;

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError notFound(String m) { return new ApiError(404, 404, m); }
    static ApiError bad(String m) { return new ApiError(400, 400, m); }
    static ApiError forbidden(String m) { return new ApiError(403, 403, m); }
    static ApiError unauthorized() { return new ApiError(401, 401, "Требуется авторизация"); }
    /** A v3.0 auth service error, sent with status 400 and the given service code. */
    static ApiError auth(int code, String m) { return new ApiError(400, code, m); }
}
