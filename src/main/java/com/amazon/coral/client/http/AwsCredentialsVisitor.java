/*
 * Copies AWS credentials into the identity of each call it visits, reading them from either a V1
 * or a V2 SDK credentials provider. The provider is kept as an Object with an isV1 flag fixed at
 * construction, and apply uses the flag to pick the matching cast and attribute-setting path. Both
 * paths write the access key and secret key, and set a security token only when the resolved
 * credentials are session credentials; otherwise any token attribute already on the identity is
 * left as it was.
 */
package com.amazon.coral.client.http;

import com.amazon.coral.client.CallVisitor;
import com.amazon.coral.service.Call;
import com.amazon.coral.service.Identity;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;

import software.amazon.awssdk.auth.credentials.AwsCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.AwsSessionCredentials;

/**
 * A CallVisitor to add AWS credentials to a ``Call``.
 */
public final class AwsCredentialsVisitor implements CallVisitor {
    /**
     * Typed as Object so one field can hold either SDK's provider; isV1 must match its real type,
     * or the cast in apply fails with a ClassCastException.
     */
    private final Object credentialsProvider;
    private final boolean isV1;

    /**
     * Construct a new ``AwsCredentialsVisitor`` using the given ``credentialsProvider`` as
     * the source of AWS credentials.
     *
     * @param credentialsProvider
     *            The V1 SDK provider of the credentials.
     * @deprecated Use the ofV1 or ofV2 methods instead
     */
    @Deprecated
    public AwsCredentialsVisitor(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        this.isV1 = true;
    }

    private AwsCredentialsVisitor(Object credentialsProvider, boolean isV1) {
        this.credentialsProvider = credentialsProvider;
        this.isV1 = isV1;
    }

    private void applyV1Credentials(Identity identity) {
        // The provider is asked on every apply, so each call receives whatever credentials it
        // currently returns.
        AWSCredentials creds = ((AWSCredentialsProvider)credentialsProvider).getCredentials();
        identity.setAttribute("aws-access-key", creds.getAWSAccessKeyId());
        identity.setAttribute("aws-secret-key", creds.getAWSSecretKey());
        if (creds instanceof AWSSessionCredentials) {
            identity.setAttribute("aws-security-token", ((AWSSessionCredentials)creds).getSessionToken());
        }
    }

    private void applyV2Credentials(Identity identity) {
        AwsCredentials creds = ((AwsCredentialsProvider)credentialsProvider).resolveCredentials();

        identity.setAttribute("aws-access-key", creds.accessKeyId());
        identity.setAttribute("aws-secret-key", creds.secretAccessKey());
        if (creds instanceof AwsSessionCredentials) {
            identity.setAttribute("aws-security-token", ((AwsSessionCredentials)creds).sessionToken());
        }
    }

    /**
     * The factories set the flag from the parameter type, so the flag always matches the stored
     * provider.
     */
    public static AwsCredentialsVisitor ofV1(AWSCredentialsProvider credentialsProvider) {
        return new AwsCredentialsVisitor(credentialsProvider, true);
    }

    public static AwsCredentialsVisitor ofV2(AwsCredentialsProvider credentialsProvider) {
        return new AwsCredentialsVisitor(credentialsProvider, false);
    }

    /**
     * The identity is taken from the call each time, so the same visitor can be applied to many
     * calls.
     */
    @Override
    public void apply(Call job) {
        if (isV1) {
            applyV1Credentials(job.getIdentity());
        } else {
            applyV2Credentials(job.getIdentity());
        }
    }
}
