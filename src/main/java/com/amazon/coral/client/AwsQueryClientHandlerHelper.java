package com.amazon.coral.client;

import com.amazon.coral.model.AwsQueryErrorTraits;
import com.amazon.coral.model.AwsQueryErrorTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.Value;

/**
 * Helper methods for matching AwsQuery error responses to error models.
 */
class AwsQueryClientHandlerHelper {

    public AwsQueryClientHandlerHelper() {
        // This class does not need any initialization.
    }

    /**
     * Determines if the error model matches the client error code.
     */
    private static boolean errorMatches(Model errorModel, CharSequence errorCode) {
        AwsQueryErrorTraits t = errorModel.getTraits(AwsQueryErrorTraits.class);
        if (t == null) {
            throw new RuntimeException("No AwsQueryErrorTraits on error model");
        }
        return (errorCode != null && t.getCode().toString().contentEquals(errorCode));
    }

    public static CharSequence getXmlErrorCode(Value message) {
        ResponseInspector inspector = new ResponseInspector();
        message.accept(inspector);
        return inspector.getCode();
    }

    /**
     * Tries to match an error code from a query service response with an error
     * model in the operation's errors list. If no error model matches, the
     * {@code AwsQueryErrorTraitsIndex} is asked for one.
     *
     * @param index
     *            the index to look up the operation's error models in.
     * @param operation
     *            the operation model to use.
     * @param errorTraitsIndex
     *            the index used when no operation error matches.
     * @param errorCode
     *            the error code to match.
     * @return the matching error model, or whatever the errorTraitsIndex returns.
     * @throws RuntimeException
     *             if one of the operation's error models has no AwsQueryErrorTraits.
     */
    public static Model matchError(ModelIndex index, OperationModel operation,
                                   AwsQueryErrorTraitsIndex errorTraitsIndex,
                                   CharSequence errorCode) {
       // The operation's own errors are checked first, in declared order, and the first code match
       // wins.
       for (Model.Id errorId : operation.getErrors()) {
           Model errorModel = index.getModel(errorId);
           // Throws if any error model checked before a match lacks AwsQueryErrorTraits.
           if (errorMatches(errorModel, errorCode)) {
               return errorModel;
           }
       }
       // Consulted only when none of the operation's declared errors match the code.
       return errorTraitsIndex.getErrorModel(operation, errorCode);
    }

    //look for ${Error.Code}
    public static class ResponseInspector extends NullValueVisitor {
        /**
         * Tracks the path ErrorResponse, Error, Code. States: 0 is start, 1 is ErrorResponse seen,
         * 2 is Error seen, 3 is Code seen, 4 is code captured, -1 is not an error.
         */
        private int state = 0;
        private int count = 0;
        private int depth = 0;
        private CharSequence code = null;

        public CharSequence getCode() {
            return code;
        }


        @Override
        public void onElement(Object element)  {
            CharSequence name = (CharSequence) element;

            // Only the first element of a list (count 1) advances the path. The code is taken from
            // the element that arrives while count is 3.
            switch(count) {
            case 1:
                switch(state) {
                    case 0:
                        if ("ErrorResponse".contentEquals(name)) {
                            state = 1;
                        }
                        break;
                    case 1:
                        if ("Error".contentEquals(name)) {
                            state = 2;
                        }
                        break;
                    case 2:
                        if ("Code".contentEquals(name)) {
                            state = 3;
                        }
                        break;
                }
                break;
            case 3:
                if (state == 3) {
                    code = name;
                    // Once the code is captured, state 4 ignores everything after it.
                    state = 4;
                }
                break;
            }
        }

        @Override
        public boolean onListBegin() {
            depth += 1;
            count = 0;
            // Returns false from the fourth nested list onward, declining to go deeper.
            return depth < 4;
        }

        @Override
        public boolean onListElementBegin() {
            count += 1;
            return true;
        }

        @Override
        public void onListEnd() {
            // leaving a list before reaching Error means this is not an error response
            if (state < 2) {
                // -1 is final, because no branch of onElement handles it.
                state = -1;
            }
            depth -= 1;
            // Setting count to 2 after a list closes means the next list element brings count to
            // 3.
            count = 2;
        }
    }

}
