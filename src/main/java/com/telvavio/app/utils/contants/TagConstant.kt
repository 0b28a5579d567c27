/*
 * 'Bearer' is the HTTP Authorization scheme name that precedes an access token.
 */
package com.telvavio.app.utils.contants

object TagConstant {
    const val ACCESS_TOKEN_TYPE = "Bearer"
}
