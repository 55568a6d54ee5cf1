package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.XmlNamespaceTraits;
import com.amazon.coral.service.AwsConstant;
import com.amazon.coral.service.CacheHintHelper;
import com.amazon.coral.service.HttpConstant;
import com.amazon.coral.service.Identity;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.service.ServiceConstant;
import com.amazon.coral.service.ServiceHelper;
import com.amazon.coral.service.ServiceUnavailableException;
import com.amazon.coral.service.TransmutingProxy;
import com.amazon.coral.service.UnknownOperationException;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.ByteValue;
import com.amazon.coral.value.bean.BeanValue;
import com.amazon.coral.value.xml.QueryStringValue;

import java.util.AbstractMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This ClientProtocolHandler handles the business logic of aws_query.  It
 * parses the request, finds the appropriate output model, transmutes the
 * request into a querystring map, and transmutes the output into a
 * XmlResponse beans.
 */
public class AwsQueryClientHandler extends ClientProtocolHandler {
    private static final Logger log = LogManager.getLogger(AwsQueryClientHandler.class);

    private static final ModelIndex defaultIndex = ModelIndexes.createModelIndex();
    /**
     * Accepts a namespace whose last path segment has the form dddd-dd-dd, with an optional
     * trailing slash. For example, a namespace ending in "/dddd-dd-dd/" yields group 1
     * "dddd-dd-dd".
     */
    private static final Pattern awsVersionPattern =
        Pattern.compile(".*/(\\d\\d\\d\\d-\\d\\d-\\d\\d)/?\\z");

    /**
     * This Constant may be set on the job's context to choose the
     * PolymorphismStrategy used by the AwsQueryClientHandler's
     * BeanQueryString TransmutingProxy.
     *
     * When it is not set, PolymorphismStrategy.Error is used.
     */
    static final com.amazon.coral.service.Constant<PolymorphismStrategy> AWSQS_CLIENT_POLY =
        new com.amazon.coral.service.Constant<PolymorphismStrategy>(
                PolymorphismStrategy.class,
                "AWS-Query-String Client PolymorphismStrategy");

    private final ModelIndex index;
    private final TransmutingProxy strategy;

    public AwsQueryClientHandler() {
        this(defaultIndex);
    }

    public AwsQueryClientHandler(ModelIndex index) {
        super("AwsQuery");
        if (index == null) {
            throw new IllegalArgumentException();
        }
        this.index = index;
        this.strategy = new AwsQueryClientEnvelopeStrategy(index);
    }

    /**
     * Returns the date segment of the service's XML namespace, or null when the namespace does not
     * end in one.
     */
    private String getVersion(ServiceModel serviceModel) {
        XmlNamespaceTraits xmlNamespaceTrait = serviceModel.getTraits(XmlNamespaceTraits.class);
        String xmlNamespace = xmlNamespaceTrait.getXmlNamespace();
        Matcher m = awsVersionPattern.matcher(xmlNamespace);
        return m.matches() ? m.group(1) : null;
    }

    @Override
    public void after(Job job) throws Throwable {
        // Only jobs claimed in before() are handled; other jobs pass through untouched.
        if (!isClaimedByThis(job)) {
            return;
        }

        Reply reply = job.getReply();

        Throwable failure = job.getFailure();
        // An earlier failure takes precedence over the response: the failure becomes the reply
        // value and the response is never parsed.
        if (failure != null) {
            log.debug("Job already has a failure, setting as the return value");
            reply.setValue(new BeanValue(failure));
            return;
        }

        Number httpCode = reply.getAttribute(HttpConstant.HTTP_STATUS_CODE);
        // Every claimed reply must carry an HTTP status code by the time after() runs.
        if (httpCode == null) {
            throw new IllegalStateException();
        }

        // A non-200 status without a deserialized error object means the
        // error response could not be handled, so report the service as
        // unavailable.
        try {
            BeanValue message = getOutput(job);
            reply.setValue(message);
            // A 200 response with no object is accepted as a reply with no output.
            if (message.getObject() == null && httpCode.intValue() != 200) {
                // this is an error from the service, but we cannot process it,
                // throw service unavailable exception because the server is
                // misbehaving.
                throw new ServiceUnavailableException("AWS Query expected exception response; failed to marshall one, status=" + httpCode);
            }
        } catch (SerializationException e) {
            // The cause is kept so the deserialization error stays visible to the caller.
            throw new ServiceUnavailableException("AWS Query failed to deserialize response", e);
        }

        // Only reached on success; the failure return and the thrown exceptions skip cache hints.
        CacheHintHelper.extractCachingHint(job);
    }



    @Override
    public void before(Job job) {
        // Claiming first installs the transmuting proxies that are read below, and lets after()
        // recognise this job.
        claim(job);
        Request request = job.getRequest();

        // Find the OperationModel by searching the index.
        CharSequence serviceName = request.getAttribute(ServiceConstant.SERVICE_NAME);
        CharSequence operationName = request.getAttribute(ServiceConstant.SERVICE_OPERATION_NAME);
        if (log.isDebugEnabled()) {
            log.debug("Searching for operationModel for service=" + serviceName + " operation="
                    + operationName);
        }
        if (!ServiceHelper.findService(job, serviceName, index)) {
            throw new UnknownOperationException("Could not find " + serviceName + "."
                    + operationName);
        }

        // An unknown service and an unknown operation produce the same exception text.
        if (!ServiceHelper.findOperation(job, operationName, index)) {
            throw new UnknownOperationException("Could not find " + serviceName + "."
                    + operationName);
        }

        ServiceModel serviceModel = job
                .getAttribute(ServiceConstant.SERVICE_INTERFACE_MODEL);
        OperationModel operationModel = job
                .getAttribute(ServiceConstant.SERVICE_OPERATION_MODEL);
        // Copied to the reply so response handling can find the operation's output and error
        // models.
        job.getReply().setAttribute(ServiceConstant.SERVICE_OPERATION_MODEL, operationModel);
        if (log.isDebugEnabled()) {
            log.debug("OperationModel=" + operationModel);
        }

        Model inputModel = index.getModel(operationModel.getInput());
        BeanValue input = (BeanValue) request.getValue();

        // A missing input value is allowed with or without an input model; only an unexpected
        // value is rejected, and it is rejected with an Error.
        if (inputModel == null && input != null) {
            throw new Error(
                    "Input value not expected for operation with no input model.");
        }

        // Unwrap the input into the operation's input model when both are present.
        if (inputModel != null && input != null) {
            input = getActualInput(input, inputModel);
        }

        //Create the initial AwsQuery request value
        // The job/request already have a constructed
        // AwsBeanQueryStringTransmutingProxy set as an attribute.
        TransmutingProxy fmt = request.getAttribute(TransmutingProxy.INSTANCE);
        // The cast relies on the request proxy installed by claim() producing a QueryStringValue.
        QueryStringValue requestMap =
            (QueryStringValue)fmt.transmute(job.getMetrics(), serviceModel,
                    operationModel, inputModel, input);
        AbstractMap<CharSequence, CharSequence> qs = requestMap.getQueryStringMap();
        // Written after transmuting, so it overrides any "Action" key produced from the input.
        qs.put("Action", operationModel.getId().getName());

        // Set the Version in the params.
        String version = getVersion(serviceModel);
        // The "Version" parameter is left out when the namespace carries no date segment.
        if (version != null) {
            qs.put("Version", version);
        }

        // handle temporary credentials
        Identity identity = request.getAttribute(CallConstant.CALLER_IDENTITY);
        if (identity != null) {
            String token = identity.getAttribute("aws-security-token");
            // A security token is sent only when the caller identity has an "aws-security-token"
            // attribute.
            if (token != null) {
                qs.put("SecurityToken", token);
            }
        }

        // Later handlers read this map; AwsQueryUriClientHandler flattens it into the body or the
        // URI.
        request.setAttribute(AwsConstant.AWS_QUERY_STRING_MAP, qs);
        if (log.isDebugEnabled()) {
            log.debug("initial QueryStringMap=" + qs);
        }

        request.setAttribute(HttpConstant.HTTP_CONTENT, "application/x-www-form-urlencoded; charset=utf-8");
        // POST makes AwsQueryUriClientHandler place the query string in the body.
        request.setAttribute(HttpConstant.HTTP_VERB, "POST");

        // aws_query uses an empty message body, so set an empty message body.
        request.setValue(new ByteValue(null));
    }

    @Override
    public void claim(Job job) {
        super.claim(job);
        PolymorphismStrategy polyStrat =
            job.getAttribute(AWSQS_CLIENT_POLY);
        if (polyStrat == null) {
            // Defaults to PolymorphismStrategy.Error when the job does not set AWSQS_CLIENT_POLY.
            polyStrat = PolymorphismStrategy.Error;
        }
        // the AwsBeanQueryStringTRansmutingProxy serializes input beans
        if (index == defaultIndex) {
            job.getRequest().setAttribute(TransmutingProxy.INSTANCE, AwsBeanQueryStringTransmutingProxy.newInstance(polyStrat));
            job.getReply().setAttribute(TransmutingProxy.INSTANCE, AwsXmlResponseBeanTransmutingProxy.newInstance());
        } else {
            job.getRequest().setAttribute(TransmutingProxy.INSTANCE, new AwsBeanQueryStringTransmutingProxy(index, polyStrat));
            job.getReply().setAttribute(TransmutingProxy.INSTANCE, new AwsXmlResponseBeanTransmutingProxy(index));
        }

        // Use the AwsQuery envelope strategy for both request and reply.
        job.getRequest().setAttribute(ClientEnvelopeStrategy.INSTANCE, strategy);
        // The same envelope strategy instance is shared by every job this handler claims.
        job.getReply().setAttribute(ClientEnvelopeStrategy.INSTANCE, strategy);
    }

}
