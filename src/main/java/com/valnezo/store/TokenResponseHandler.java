/*
 * Parses the body of a token refresh response and writes the result into one-element arrays shared
 * with the caller, so the caller can read the code, token or message once parsing is done.
 */
package com.valnezo.store;

import com.valnezo.common.network.http.StreamParser;
import com.valnezo.common.util.StreamUtils;
import com.valnezo.store.api.ApiResponse;
import com.valnezo.store.api.model.AccessToken;
import com.valnezo.store.api.parser.AccessTokenParser;

import java.io.IOException;
import java.io.InputStream;

final class TokenResponseHandler implements StreamParser<Void> {
    final int[] resultCode;
    final AccessToken[] tokenHolder;
    final String[] errorHolder;

    TokenResponseHandler(int[] resultCode, AccessToken[] tokenHolder, String[] errorHolder) {
        this.resultCode = resultCode;
        this.tokenHolder = tokenHolder;
        this.errorHolder = errorHolder;
    }

    @Override
    public Void parseStream(InputStream stream) throws IOException {
        ApiResponse _d = new ApiResponse<>(StreamUtils.readString(stream), new AccessTokenParser());
        this.resultCode[0] = _d.getCode();
        // A code of 0 fills only the token slot; any other code fills only the error slot and
        // leaves the token slot as it was.
        if (this.resultCode[0] == 0) {
            this.tokenHolder[0] = (AccessToken) _d.getData();
        } else {
            this.errorHolder[0] = _d.getMessage();
        }
        return null;
    }
}
