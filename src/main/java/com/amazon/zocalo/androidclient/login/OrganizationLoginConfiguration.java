/*
 * Resolves an organization's service and WOPI endpoint URLs in two network steps driven by
 * Builder.tryConfigure, which must run off the main thread. First the shared endpoint JSON is
 * fetched and parsed into a CommonLoginModel, whose region JSON template is then set locally. Next
 * the organization address fills that template, the organization's region JSON is downloaded, and
 * its region selects entries from the service and WOPI maps. Each step caches its result in the
 * Builder, so a retry after a failure repeats only the unfinished work, and build returns null
 * until both steps succeed.
 */
package com.amazon.zocalo.androidclient.login;

import com.amazon.zocalo.androidclient.AppUtils;
import com.amazon.zocalo.androidclient.service.JsonMapper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import lombok.Getter;

import app.util.Logger;
import app.util.UrlDownloader;

/**
 * Tracks login endpoints for a given organization.
 */
public class OrganizationLoginConfiguration
{
    public static final String LOG_CLASS_NAME = OrganizationLoginConfiguration.class.getName();

    /**
     * The organization's sign-in page; null when built by the Builder.
     */
    @Getter
    private final URL loginUrl;

    /**
     * The value for the service endpoint.
     */
    @Getter
    private final URL endpoint;

    /**
     * The value for the wopi endpoint.
     */
    @Getter
    private final URL wopiEndpoint;

    /**
     * The Builder and LoginActivity create instances, and only after the endpoint URLs were built.
     */
    public OrganizationLoginConfiguration(final URL loginUrl, final URL endpoint, final URL wopiEndpoint)
    {
        this.loginUrl = loginUrl;
        this.endpoint = endpoint;
        this.wopiEndpoint = wopiEndpoint;
    }

    public static class Builder
    {
        private final String orgURL;
        private final String orgName;

        /**
         * Set only when getRegion completes, and returned as is by build.
         */
        private OrganizationLoginConfiguration builtConfig;

        /**
         * Cached after the first successful download and parse, so later tryConfigure calls skip
         * that request.
         */
        private CommonLoginModel commonLoginModel;

        public Builder(String orgName, String orgURL)
        {
            this.orgName = orgName;
            this.orgURL = orgURL;
        }

        /**
         * The steps return ERROR_FATAL for malformed URLs, unparseable JSON or a region missing
         * from the endpoint maps, ERROR_RETRY for other I/O failures, and ERROR_NOT_FOUND when the
         * organization host cannot be resolved.
         */
        public enum BuildResult
        {
            SUCCESS,
            ERROR_FATAL,
            ERROR_RETRY,
            ERROR_NOT_FOUND
        }

        private BuildResult getCommonJson()
        {
            if (commonLoginModel == null)
            {
                String commonLoginBody;
                // Get common login details;
                try
                {
                    GetCommonLoginModel commonLoginDetails = new GetCommonLoginModel();
                    commonLoginBody = commonLoginDetails.call();
                }
                catch (MalformedURLException e)
                {
                    // MalformedURLException extends IOException and is caught first, so a bad
                    // address is fatal rather than retryable.
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_FATAL;
                }
                catch (IOException e)
                {
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_RETRY;
                }

                // Deserialize the json
                try
                {
                    commonLoginModel = JsonMapper.getUppercaseMapper()
                        .deserialize(commonLoginBody, CommonLoginModel.class);
                    final String backend = AppUtils.backendOverride();
                    // The downloaded template is always replaced: without an override it is a
                    // fixed HTTPS pattern, and with an override using protocol http and port 8080
                    // it becomes http, the placeholder host, port 8080 and the region.json path.
                    commonLoginModel.setRegionJsonTemplate(backend == null ? "https://@orgURL@/region.json"
                        : new URL(backend).getProtocol() + "://@orgURL@:" + new URL(backend).getPort() + "/region.json");
                }
                catch (IOException e)
                {
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_FATAL;
                }
            }

            return BuildResult.SUCCESS;
        }

        private BuildResult getRegion()
        {
            if (builtConfig == null)
            {
                URL regionInfoEndpoint;

                // Generate regionInfoEndpoint
                try
                {
                    String regionJsonTemplate = commonLoginModel.getRegionJsonTemplate();

                    // Replacing the placeholder with orgURL makes the organization address the
                    // host of the region request; a template without the placeholder is treated as
                    // fatal.
                    if (regionJsonTemplate.contains("@orgURL@"))
                    {
                        regionInfoEndpoint = new URL(regionJsonTemplate.replace("@orgURL@", orgURL));
                    }
                    else
                    {
                        Logger.error(LOG_CLASS_NAME, "URL template format unexpected");
                        return BuildResult.ERROR_FATAL;
                    }
                }
                catch (MalformedURLException e)
                {
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_FATAL;
                }

                // Download JSON from regionInfoEndpoint
                String regionInfoBody;
                try
                {
                    UrlDownloader downloader = new UrlDownloader(regionInfoEndpoint);
                    final UrlDownloader.StringSink sink = new UrlDownloader.StringSink();
                    downloader.download(sink);
                    regionInfoBody = sink.text;
                }
                catch (MalformedURLException e)
                {
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_FATAL;
                }
                catch (UnknownHostException e)
                {
                    // UnknownHostException is caught before the general IOException, so an
                    // unresolvable organization host is reported as not found rather than
                    // retryable.
                    Logger.error(LOG_CLASS_NAME, "Organization cannot be found", e);
                    return BuildResult.ERROR_NOT_FOUND;
                }
                catch (IOException e)
                {
                    Logger.error(LOG_CLASS_NAME, "IOException getting region information", e);
                    return BuildResult.ERROR_RETRY;
                }

                // Deserialize the json
                RegionModel regionModel;
                try
                {
                    // The region document is parsed with the lowercase mapper, while the common
                    // model uses the uppercase one.
                    regionModel = JsonMapper.getLowercaseMapper()
                        .deserialize(regionInfoBody, RegionModel.class);
                }
                catch (IOException e)
                {
                    Logger.error(LOG_CLASS_NAME, e.getMessage());
                    return BuildResult.ERROR_FATAL;
                }

                // Use regionModel and serviceEndpoints to generate service endpoint URL
                URL serviceEndpoint;
                try
                {
                    // A region absent from serviceEndpoints yields null, which the URL constructor
                    // rejects with MalformedURLException, so an unknown region ends as
                    // ERROR_FATAL.
                    serviceEndpoint = new URL(commonLoginModel.getServiceEndpoints().get(regionModel.getRegion()));
                }
                catch (MalformedURLException e)
                {
                    Logger.error(LOG_CLASS_NAME, "Region for organization is not supported in active StageConfig");
                    return BuildResult.ERROR_FATAL;
                }

                // Use regionModel and wopiEndpoints to generate wopi endpoint URL which may not be supported by the
                // customer's region.
                URL wopiEndpoint;
                try
                {
                    // The catch below takes any exception, so a missing WOPI map as well as a
                    // missing region entry ends as ERROR_FATAL.
                    wopiEndpoint = new URL(commonLoginModel.getWopiEndpoints().get(regionModel.getRegion()));
                }
                catch (Exception e)
                {
                    Logger.error(LOG_CLASS_NAME, "Wopi Region for organization is not supported in active StageConfig");
                    return BuildResult.ERROR_FATAL;
                }

                // The login URL stays null here; only the service and WOPI endpoints are resolved.
                builtConfig = new OrganizationLoginConfiguration(null, serviceEndpoint, wopiEndpoint);
            }

            return BuildResult.SUCCESS;
        }

        /**
         * @return An OrganizationLoginConfiguration
         */
        public OrganizationLoginConfiguration build()
        {
            return builtConfig;
        }

        /**
         * Download and parse the needed data to configure the endpoint and home region.
         *
         * The calling thread must not be the main thread.
         *
         * @return Configuration success or failure.
         */
        public BuildResult tryConfigure()
        {
            // Both steps block on network downloads, hence the main-thread check before any work.
            AppUtils.assertNotOnMainThread();

            BuildResult buildResult;

            buildResult = getCommonJson();
            if (buildResult != BuildResult.SUCCESS)
            {
                return buildResult;
            }

            // getRegion reads commonLoginModel, so it runs only after getCommonJson has succeeded.
            buildResult = getRegion();
            if (buildResult != BuildResult.SUCCESS)
            {
                return buildResult;
            }

            return BuildResult.SUCCESS;
        }
    }
}
