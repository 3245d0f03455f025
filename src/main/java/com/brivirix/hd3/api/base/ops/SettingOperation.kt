/*
 * Declares out-of-office and user-information calls that either set or get, as chosen by Method;
 * each Method maps to its CommandType through toCommandType, which returns the value given to its
 * constructor.
 */
package com.brivirix.hd3.api.base.ops

import android.os.Bundle
import com.brivirix.hd3.domain.entity.OOFContentEntity

interface SettingOperation {
    enum class CommandType {
        Set, Get
    }

    enum class Method(val type: CommandType) {
        SET(CommandType.Set),
        GET(CommandType.Get);

        fun toCommandType(): CommandType {
            return type
        }
    }

    fun doOOF(method: Method, data: OOFContentEntity?): Pair<Int, OOFContentEntity?>?
    fun doUserInformation(method: Method, policyKey: String?): Bundle
}
