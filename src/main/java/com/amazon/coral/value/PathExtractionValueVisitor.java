package com.amazon.coral.value;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * A ValueVisitor that extracts a subvalue (the part of a Value found at a given path)
 * from the events of a visited Value.<p>
 *
 * Path segments alternate between container level and element level: at a container
 * the next segment is taken, and for a list it must be a numeric index; at element
 * level the list index or the complex element name must match that segment. Mismatching
 * elements are skipped. Once the last segment has matched, all events of that element
 * are recorded and can be replayed through {@link #getExtractedValue()}.
 */
public class PathExtractionValueVisitor
implements ValueVisitor
{
    public enum PathProcessingState {
        /**
         * Start here. Takes the next path segment and moves to ExpectingElement.
         */
    	ExpectingContainer,
        
    	/** 
    	 * Looks for the element matching the current path segment, skipping mismatching elements.
    	 * A match moves to Recording at the end of the path, else to ExpectingContainer.
    	 */
        ExpectingElement,
    	
    	/**
         * Records all events of the matched element, then moves to RecordingEnd.
         */
    	Recording, 
    	
    	/**
         * Ignores all further events.
         */
    	RecordingEnd,
    }
    
    /**
     * One constant per visitor callback. Recorded events are stored under these names so they can
     * be replayed in order.
     */
    public enum EventType {
        onComplexBegin,
        onComplexElementBegin,
        onComplexElementEnd,
        onComplexEnd,
        onElement,
        onListBegin,
        onListElementBegin,
        onListElementEnd,
        onListEnd
    }
    
    private final String[] path;
    private int curPathSegIdx = -1; // index indicates how far the processed path is
    private Object curPathSeg = null; //Either the next expected path segment (ExpectingContainer) or the path segment being processed (ExpectingElements, Recording)
    private int curListElemIdx; // the index of the current list element, only valid after curPathSeg is a List/int

    private PathProcessingState curState = PathProcessingState.ExpectingContainer;
    /**
     * Nesting of a mismatched element being skipped; null while no element is being skipped.
     */
    private Stack<EventType> curMismatchEventStack = null;
    /**
     * Nesting of the element being recorded; it becomes empty again once that element has closed.
     */
    private Stack<EventType> extractedEventStack = null;
    private List<Object> extractedEventList = new ArrayList<Object>(); // events (and their arguments) recorded once the path has been found

    
    private Value extractedValue = null; // {@link PathExtractedValue} or null

    
    /**
     * Given a "path" to extract, construct a visitor that will extract the element.
     *
     * @param givenPath the element from the outer part to the inner part of a structured type.
     */
    public PathExtractionValueVisitor(final String ... givenPath)
    {
        if (givenPath == null)
        {
            throw new IllegalArgumentException("givenPath is null");
        }

        if (givenPath.length == 0)
        {
            throw new IllegalArgumentException("givenPath is empty");
        }
    
        this.path = new String[givenPath.length];
        // Copies the array so later changes by the caller cannot alter the path.
        System.arraycopy(givenPath, 0, this.path, 0, givenPath.length);
    }
    /**
     * Given a "path" to extract, construct a visitor that will extract the element.
     *
     * @param givenPath the element from the outer part to the inner part of a structured type.
     */
    public PathExtractionValueVisitor(CharSequence ... givenPath)
    {
        if (givenPath == null)
        {
            throw new IllegalArgumentException("givenPath is null");
        }

        if (givenPath.length == 0)
        {
            throw new IllegalArgumentException("givenPath is empty");
        }

        this.path = new String[givenPath.length];

        for (int i = 0; i < givenPath.length; i++)
        {
            // A null segment throws NullPointerException here.
            this.path[i] = givenPath[i].toString();
        }
    }
    
    /**
     * Examine the event, decide whether to record it, skip it or change the processing state.
     * 
     * @param eventType the visited event
     * @param value the event's argument, or null
     * @return true when the event lies on the path or is recorded, false when it is skipped
     */
    private boolean checkPath(EventType eventType, Object value)
    {
        boolean validPath = false; // meaning includes and counted in the subValue
        boolean validWithMoreToConsume = false;

        switch (this.curState)
        {
            case ExpectingContainer:
                // A scalar where a container is expected cannot hold the rest of the path, so
                // nothing is extracted and all further events are ignored.
                if (EventType.onElement.equals(eventType))
                {
                    this.curState = PathProcessingState.RecordingEnd;
                    return false;
                }
                // Each container consumes one path segment. Example: for path {"orders", "2",
                // "id"}, the outer complex type takes "orders". The list inside the "orders"
                // element then takes 2. The complex type inside list element 2 takes "id", and the
                // "id" element is recorded.
                this.curPathSeg = this.path[++this.curPathSegIdx];
                // Only a list needs a numeric segment. Any other container keeps the segment as a
                // string and is matched by element name.
                if(EventType.onListBegin.equals(eventType))
                {
                    try
                    {
                        this.curPathSeg = Integer.parseInt((String)this.curPathSeg);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new IllegalArgumentException("Encountered onListBegin but found non-numeric path segment " + this.curPathSeg);
                    }

                    // Incremented on each list element begin, so the first element has index 0.
                    this.curListElemIdx = -1;
                } 
                this.curState = PathProcessingState.ExpectingElement;
                validPath = true;
                break;
            case ExpectingElement:
                // While a mismatched element is being skipped, only its nesting is tracked and
                // nothing is matched.
                if (this.curMismatchEventStack != null)
                {
                    // Keep an eye on the complex elements 
                    handleEventStack(this.curMismatchEventStack, eventType);
                }
                else
                {
                    if (this.curPathSeg instanceof Integer)
                    {
                        if(EventType.onListElementBegin.equals(eventType))
                        {
                            this.curListElemIdx++;
                            if (this.curListElemIdx == (Integer)this.curPathSeg)
                            {
                                validWithMoreToConsume = true;
                            }
                        }
                        else if (EventType.onListEnd.equals(eventType))
                        {
                            // The list ended without reaching the wanted index, so nothing is
                            // extracted and all further events are ignored.
                            this.curState = PathProcessingState.RecordingEnd;
                            validPath = false;
                            return validPath;
                        }
                    } 
                    else 
                    {
                        if (EventType.onComplexElementBegin.equals(eventType))
                        {
                            // Matches when the element name equals the path segment; a mismatch is handled below
                            validWithMoreToConsume = this.curPathSeg.equals(value);
                        }
                        else if (EventType.onComplexEnd.equals(eventType)) 
                        {
                            // The complex type ended without an element of the wanted name, so
                            // nothing is extracted and all further events are ignored.
                            this.curState = PathProcessingState.RecordingEnd;
                            validPath = false;
                            return validPath;
                        }
                    } 
                }
        
                if(validWithMoreToConsume)
                {
                    if (this.curPathSegIdx == (this.path.length-1)) // at the end of path, need to record value
                    {
                        this.curState = PathProcessingState.Recording;
                    }
                    else
                    {
                        this.curState = PathProcessingState.ExpectingContainer;
                    }
                    
                    // The matching begin event itself is not recorded; recording starts with the
                    // element's content.
                    validPath = true;
                }
                else
                {
                    // init the event check stack for mismatching event
                    if(this.curMismatchEventStack == null)
                    {
                        // got the first, now starting tracking the stack of nested obj and list
                        this.curMismatchEventStack = new Stack<EventType>();
                        handleEventStack(this.curMismatchEventStack, eventType);
                    }
                    else
                    {
                        // The end event that closes the skipped element has just been popped, so
                        // the next begin event is matched again.
                        if (this.curMismatchEventStack.size() == 0)
                        {
                            this.curMismatchEventStack = null;
                        }
                    }

                    validPath = false;
                }
                break; 
            case Recording:
                // Created on the first recorded event. If the stack is empty when a later event
                // arrives, the recorded element has already closed. That event belongs to the
                // enclosing element, so recording stops without it.
                if(this.extractedEventStack == null)
                {
                    this.extractedEventStack = new Stack<EventType>();
                }
                else if (this.extractedEventStack.size() == 0)
                {
                    this.curState = PathProcessingState.RecordingEnd;
                    validPath = false;
                    break;
                }

                // Keep an eye on the complex elements
                handleEventStack(this.extractedEventStack, eventType);

                validPath = true;
                
                // Events and their arguments share one flat list, and an argument directly follows
                // its event. Example: a matched scalar element records [onElement, value].
                this.extractedEventList.add(eventType);
                switch(eventType)
                {
                    case onComplexElementBegin:
                    case onComplexElementEnd:
                    case onElement:
                        this.extractedEventList.add(value);
                        break;
                    default:
                        // Don't need to handle any other types
                };
                
                break;
            case RecordingEnd:
                validPath = false;
                break;
            default:
                throw new RuntimeException("unreacheable");
        }
        
        return validPath;
    }
    
    /**
     * Tracks nesting: pushes begin events onto the stack and pops on end events.
     * 
     * @param stack the nesting stack
     * @param eventType the visited event
     */
    private static void handleEventStack(Stack<EventType> stack, EventType eventType)
    {
        // Begin events push and end events pop. onElement is a leaf and leaves the stack
        // unchanged.
        switch(eventType)
        {
            case onComplexElementBegin:
            case onComplexBegin:
            case onListBegin:
            case onListElementBegin:
                stack.push(eventType);
                break;
            case onComplexElementEnd:
            case onComplexEnd:
            case onListEnd:
            case onListElementEnd:
                stack.pop();
                break;
            default:
                // Don't need to handle any other types
        }
    }
    
    /**
     * Returns the extracted subvalue.
     * 
     * @return the recorded value, or null if nothing was recorded
     */
    public Value getExtractedValue()
    {
        // Built once and cached. It wraps the recorded list itself, not a copy.
        if ((this.extractedValue == null) && (this.extractedEventList.size() > 0))
        {
            this.extractedValue = new PathExtractedValue(this.extractedEventList);
        }

        // Null when the path was never found or the matched element produced no events.
        return this.extractedValue;
    }
    
    /**
     * The returned flag tells the visited value whether to go on into this container; false means
     * skip it.
     */
    public boolean onComplexBegin()
    {
        return checkPath(EventType.onComplexBegin, null);
    }

    public boolean onComplexElementBegin(CharSequence name)
    {
        return checkPath(EventType.onComplexElementBegin, name);
    }

    public void onComplexElementEnd(CharSequence name)
    {
        checkPath(EventType.onComplexElementEnd, name);
        return;
    }

    public void onComplexEnd()
    {
        checkPath(EventType.onComplexEnd, null);
        return;
    }

    public void onElement(Object object)
    {
        checkPath(EventType.onElement, object);
        return;
    }

    public boolean onListBegin()
    {
        return checkPath(EventType.onListBegin, null);
    }

    public boolean onListElementBegin()
    {
        return checkPath(EventType.onListElementBegin, null);
    }

    public void onListElementEnd()
    {
        checkPath(EventType.onListElementEnd, null);
        return;
    }

    public void onListEnd()
    {
        checkPath(EventType.onListEnd, null);
        return;
    }
    
    /**
     * Filtered value produced by PathExtractionValueVisitor
     */
    public static class PathExtractedValue implements Value
    {
        private List<Object> eventList;
        
        public PathExtractedValue(List<Object> eventList)
        {
            this.eventList = eventList;
        }
        
        /**
         * Pops one level while skipping. Returns null once the skipped part has fully closed, so
         * that later events reach the visitor again.
         */
        private Stack<EventType> checkEndEvent(EventType eventType, Stack<EventType> skipEvntStack)
        {
            Stack<EventType> newSkipEvntStack = skipEvntStack;
            if (newSkipEvntStack != null && !EventType.onElement.equals(eventType))
            {
                newSkipEvntStack.pop();
                if (newSkipEvntStack.size() == 0) 
                {
                    newSkipEvntStack = null;
                }
            }
            return newSkipEvntStack;
        }
        
        public void accept(ValueVisitor visitor) throws ValueFormatException
        {
            // Null while events are being delivered. Otherwise it holds the nesting of the part
            // the visitor declined, and everything inside that part is withheld.
            Stack<EventType> skipEvent = null;
            for (Iterator<Object> iter = eventList.iterator(); iter.hasNext();)
            {
                CharSequence name = null;
                Object value = null;
                boolean continueSkip = false;
                
                EventType eventType = (EventType)iter.next();
                switch (eventType)
                {
                    case onComplexBegin:
                        if (skipEvent == null)
                        {
                            continueSkip = visitor.onComplexBegin();
                        }
                        
                        if (!continueSkip) 
                        {
                            // The visitor declined the element; start skipping it
                            if(skipEvent == null)
                            {
                                skipEvent = new Stack<EventType>();
                            }
                        }
                        if (skipEvent != null)
                        {
                            // Begin events inside a skipped part are pushed too, so each end event
                            // pops back to the right level.
                            skipEvent.push(eventType);
                        }
                        break;
                    case onComplexElementBegin:
                        // The argument follows its event in the list, so it is consumed even when
                        // the event is skipped.
                        name = (CharSequence)iter.next();

                        if (skipEvent == null)
                        {
                            continueSkip = visitor.onComplexElementBegin(name);
                        }

                        if (!continueSkip)
                        {
                            // The visitor declined the element; start skipping it
                            if(skipEvent == null)
                            {
                                skipEvent = new Stack<EventType>();
                            }
                        }
                        
                        if (skipEvent != null)
                        {
                            skipEvent.push(eventType);
                        }
                        
                        break;
                    case onComplexElementEnd:
                        name = (CharSequence)iter.next();
                        if (skipEvent == null)
                        {
                            visitor.onComplexElementEnd(name);
                        }
                        
                        skipEvent = checkEndEvent(eventType, skipEvent);
                        break;
                        
                    case onComplexEnd:
                        if (skipEvent == null)
                        {
                            visitor.onComplexEnd();
                        }
                        skipEvent = checkEndEvent(eventType, skipEvent);
                        break;
                    case onElement:
                        value = iter.next();

                        if (skipEvent == null)
                        {
                            visitor.onElement(value);
                        }
                        
                        skipEvent = checkEndEvent(eventType, skipEvent);
                        break;
                    case onListBegin:
                        if (skipEvent == null)
                        {
                            continueSkip = visitor.onListBegin();
                        }
                        
                        if (!continueSkip) 
                        {
                            // The visitor declined the element; start skipping it
                            if(skipEvent == null)
                            {
                                skipEvent = new Stack<EventType>();
                            }
                        }
                        if (skipEvent != null)
                        {
                            skipEvent.push(eventType);
                        }
                        break;
                    case onListElementBegin:
                        if (skipEvent == null)
                        {
                            continueSkip = visitor.onListElementBegin();
                        }
                        if (!continueSkip) 
                        {
                            // The visitor declined the element; start skipping it
                            if(skipEvent == null)
                            {
                                skipEvent = new Stack<EventType>();
                            }
                        }
                        if (skipEvent != null)
                        {
                            skipEvent.push(eventType);
                        }
                        break;
                    case onListElementEnd:
                        if (skipEvent == null)
                        {
                            visitor.onListElementEnd();
                        }
                        
                        skipEvent = checkEndEvent(eventType, skipEvent);
                        break;
                    case onListEnd:
                        if (skipEvent == null)
                        {
                            visitor.onListEnd();
                        }
                        
                        skipEvent = checkEndEvent(eventType, skipEvent);
                        break;
                        
                }
            }
            
        }
        
        /**
         * Searches within the extracted value by replaying its events through a new visitor.
         */
        public Value getValue(CharSequence ... path) throws ValueFormatException
        {
            // An empty path makes this constructor throw IllegalArgumentException.
            PathExtractionValueVisitor visitor = new PathExtractionValueVisitor(path);
            this.accept(visitor);
            return visitor.getExtractedValue();
        }
    }
    
}
