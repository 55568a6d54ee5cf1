package amazon.platform.http.signing;

/**
 * Constant names also serve as the Algorithm header value and, in JCESigner, as the JCA Mac
 * name. Renaming a constant changes both.
 */
public enum SigningAlgorithm {
    HmacSHA1() {
        public String getHashAlgorithm() {
            return "SHA-1";
        }
    },
    HmacSHA256() {
        public String getHashAlgorithm() {
            return "SHA-256";
        }
    },
    
    RsaSHA1() {
        public String getHashAlgorithm() {
            return "SHA-1";
        }
    },
    RsaSHA256() {
        public String getHashAlgorithm() {
            return "SHA-256";
        }
    };
    
    /**
     * @return the digest algorithm to apply to the canonicalized request bytes before
     * signing.
     */
    public abstract String getHashAlgorithm();
}
