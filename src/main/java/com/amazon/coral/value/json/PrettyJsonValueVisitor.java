package com.amazon.coral.value.json;

import java.io.OutputStream;
import java.io.Writer;
import java.util.EmptyStackException;
import java.util.Stack;

/*
 * Writes JSON with indentation and line breaks. The current line and column
 * are tracked through the append overrides, and a stack of begin events is
 * kept so that each end event can be matched with its begin.
 */

public class PrettyJsonValueVisitor extends JsonValueVisitor {

	
	/**
	 * Only the four Begin values are ever pushed on the begin stack. Each End value pops one
	 * entry.
	 */
	public static enum ValueEvent {
		OnComplexBegin,
		OnComplexElementBegin,
		OnListBegin,
		OnListElementBegin,
		OnComplexEnd,
		OnComplexElementEnd,
		OnListEnd,
		OnListElementEnd
	};
	
	/**
	 * Line and column snapshot taken when a list opens.
	 */
	static public class Pos {
		
		private final int lineNum;
		private final int colNum;

		public Pos(int lineNum, int colNum) {
			this.lineNum = lineNum;
			this.colNum = colNum;
		}

		public int getColNum() {
			return colNum;
		}

		public int getLineNum() {
			return lineNum;
		}
	}

	/**
	 * Json Pretty Printing options.
	 */
	private final JsonValuePrettyPrintOption pretty;
	/** 
	 * While this is true, {@link #printIndent(int)} does not start a new line.
	 * It is cleared as soon as anything is appended.
	 */
	private boolean skipNewLine = true;
	/**  Keep track of indentation level*/
	private int indentSize = 0;
	
	/**
	 * Current output line.
	 */
	private int lineNum = 0;
	/**
	 * Current output column.
	 */
	private int colNum = 0;
	
	/**
	 * Positions at which the currently open lists began.
	 */
	private Stack<Pos> listBeginPosStack = new Stack<Pos>();
	/**
	 * Begin events that have not been closed yet.
	 */
	private Stack<ValueEvent> beginEventStack = new Stack<ValueEvent>();
	
	/**
     * Constructor.
     * @param outputStream - OutputStream to write pretty printed JSON to.
     */
    public PrettyJsonValueVisitor(OutputStream outputStream) {
        super(outputStream);
        pretty = new JsonValuePrettyPrintOption(); // default
    }

    /**
     * Constructor.
     * 
     * @param outputStream - OutputStream to write pretty printed JSON to.
     * @param autoFlush - passed on to {@link JsonValueVisitor}.
     * @param pretty - pretty printing options.
     */
    public PrettyJsonValueVisitor(OutputStream outputStream, boolean autoFlush, JsonValuePrettyPrintOption pretty) {
        super(outputStream, autoFlush);
        this.pretty = pretty;
    }

    
    /**
     * Constructor.
     * @param writer - Writer that output is written to.
     */
    public PrettyJsonValueVisitor(Writer writer) {
        super(writer);
        pretty = new JsonValuePrettyPrintOption(); // default
    }

    /**
     * Constructor.
     * @param writer - Writer that output is written to.
     * @param autoFlush - passed on to {@link JsonValueVisitor}.
     * @param pretty - pretty printing options.
     */
    public PrettyJsonValueVisitor(Writer writer, boolean autoFlush, JsonValuePrettyPrintOption pretty) throws IllegalArgumentException {
        super(writer, autoFlush);
        this.pretty = pretty;
    }

    
    /**
     * This is for tracking nested complex and list begins allowing us to sync
     * the begins with the ends.
     * @param valueEvent the begin event to push or the end event that pops its begin
     */
    private void handleEvent(ValueEvent valueEvent) {
    	// Each End pops exactly one entry, so begins and ends must come in matched pairs. An End
    	// with nothing open throws EmptyStackException from Stack.pop.
    	switch (valueEvent) {
    		case OnComplexBegin:
    		case OnComplexElementBegin:
    		case OnListBegin:
    		case OnListElementBegin:
    			this.beginEventStack.push(valueEvent);
    			break;
    		case OnComplexEnd:
    		case OnComplexElementEnd:
    		case OnListEnd:
    		case OnListElementEnd:
    			this.beginEventStack.pop();
    			break;
    		default:
    			break;
    	}
    }
    /**
     * Writes a line break and updates the line and column counters.
     */
    private void newLine() {
		// Calls super.append directly, so the break is not counted as a column and leaves
		// skipNewLine unchanged.
		super.append('\n');
		// keep the line number track
		++this.lineNum;
		this.colNum = 0;
	}

    /**
     * 
     * @return top or null of the begin event stack
     */
    private ValueEvent peekEvent() {
    	// An empty stack means the value is at the top level, which is reported as null instead of
    	// the exception.
    	try {
        	return this.beginEventStack.peek();
    	}
    	catch(EmptyStackException e) {
    		return null;
    	}
    }
    
    /**
     * <p>
     * Whether a complex value gets its own indent level: true unless
     * it directly follows a list element begin.
     * 
     * @see #preListIndent()
     */
    private boolean preComplexIndent() {
    	ValueEvent event = peekEvent();
    	// A complex value directly inside a list element reuses the level the list already added
    	// for its elements.
    	return !ValueEvent.OnListElementBegin.equals(event) || event == null;
    }
    
    /**
     * <p>
     * Whether a list gets its own indent level: true if it directly follows
     * a complex element begin or is at the top level.
     * 
     * @see #preComplexIndent()
     */
    private boolean preListIndent() {
    	ValueEvent event = peekEvent();
    	// Only a member value or a top-level list takes its own level. A list directly inside a
    	// list element reuses the element level.
    	return ValueEvent.OnComplexElementBegin.equals(event) || event == null;
    }

	/**
     * Decreases the indent level.
     */
    public void decIndent() {
        indentSize -= pretty.getIndentStepSize();
    }

    /**
     * Increases the indent level.
     */
    public void incIndent() {
        indentSize += pretty.getIndentStepSize();
    }

    /**
	 * Starts a new line unless {@link #skipNewLine} is set, then appends indent spaces.
	 * @param finalIndentSize padding before text
	 */
	private void printIndent(int finalIndentSize) {
		// skipNewLine starts true, so the first value written does not begin with a line break.
		if (!this.skipNewLine) {
			this.newLine();
		}
		// Goes through this.append, so the spaces count toward colNum.
		for (int index = 0; index < finalIndentSize; ++index) {
			this.append(' ');
		}
	}
	
	private void printIndent() {
		// Indents one step less than the current level. For example, step 2 and indentSize 4 give
		// 2 spaces.
		printIndent(this.indentSize - pretty.getIndentStepSize());
	}
    
    /**
     * Tracks the column and clears {@link #skipNewLine}.
     */
    @Override
	public void append(char c) {
		super.append(c);
		++this.colNum;
		this.skipNewLine = false;
	}

    /**
     * Tracks the column and clears {@link #skipNewLine}.
     */
    @Override
	public void append(CharSequence sequence) {
		super.append(sequence);
		this.colNum += sequence.length();
		this.skipNewLine = false;
	}
    
    @Override
    public boolean onComplexBegin() {
    	// Checked before handleEvent, so peekEvent still sees the enclosing event.
    	if (preComplexIndent()) {
    		this.incIndent();
    	}
    	printIndent();
    	handleEvent(ValueEvent.OnComplexBegin);
    	return super.onComplexBegin();
    }

    /**
     * Begins an element within a complex type, putting its name on a new indented line.
     */
    @Override
    public boolean onComplexElementBegin(CharSequence memberName) {
    	// The member level is raised before the name line is indented, and onComplexElementEnd
    	// lowers it again.
    	incIndent();
    	handleEvent(ValueEvent.OnComplexElementBegin);
    	if (!this.onComplexElementBegin_PrintComma(memberName)) {
    		return false;
    	}
    	this.printIndent();
    	return onComplexElementBegin_PrintElemName(memberName);
    }

    @Override
    public void onComplexElementEnd(CharSequence memberName) {
    	super.onComplexElementEnd(memberName);
    	handleEvent(ValueEvent.OnComplexElementEnd);
    	this.decIndent();
    }

    /**
     * Ends a complex value.
     */
    @Override
    public void onComplexEnd() {
    	// The closing brace goes on its own line at the level of the opening one.
    	this.printIndent();
    	super.onComplexEnd();
    	// Pops before preComplexIndent, so the check sees the same enclosing event as
    	// onComplexBegin did and inc and dec stay paired.
    	handleEvent(ValueEvent.OnComplexEnd);
    	if (this.preComplexIndent()) {
			this.decIndent();
		}
		// Being back at level zero means a top-level value ended, and a line break follows it.
		if (this.indentSize == 0) {
			this.newLine();
		}
    }

    /**
     * Remembers where the list began so that its end can tell whether
     * the list spanned several lines.
     */
    @Override
    public boolean onListBegin() {
    	// Same check as in onComplexBegin, made before the push.
    	if (this.preListIndent()) {
    		this.incIndent();
    		printIndent();
    	}
    	handleEvent(ValueEvent.OnListBegin);
    	// Recorded after the indent, so the line number is that of the opening bracket.
    	this.listBeginPosStack.push(new Pos(lineNum, colNum));
    	boolean onListBegin = super.onListBegin();
    	
    	// list elements get one more indent level
    	this.incIndent();
    	return onListBegin;
    }

    @Override
    public boolean onListElementBegin() {
    	handleEvent(ValueEvent.OnListElementBegin);
    	// super runs first, so any separator is written before the column is checked.
    	boolean LINE_WRAPS = super.onListElementBegin();
    	// Checked after the separator, so a line wraps once it is already past the limit.
    	if (this.colNum > pretty.getSimpleElemListColNumLimit()) {
    		// the line is too long, wrap
    		printIndent();
    	}
    	return LINE_WRAPS;
    }

    @Override
    public void onListElementEnd() {
    	super.onListElementEnd();
    	handleEvent(ValueEvent.OnListElementEnd);
    }
    
    /**
     * Puts the closing bracket on its own line only if the list spanned several lines.
     */
    @Override
    public void onListEnd() {
    	// Pairs with the push in onListBegin. An unmatched end throws EmptyStackException.
    	Pos pos = this.listBeginPosStack.pop();
    	// Undoes the element level added at the end of onListBegin.
    	this.decIndent();
    	// A list that stayed on its begin line keeps its closing bracket on that line.
    	if (lineNum != pos.getLineNum()) {
    		this.printIndent();
    	}
    	super.onListEnd();
    	// As in onComplexEnd, the event is popped before preListIndent so the check matches the
    	// one made at begin.
    	handleEvent(ValueEvent.OnListEnd);
    	if (this.preListIndent()) {
			this.decIndent();
		}
		if (this.indentSize == 0) {
			this.newLine();
		}
    }

}
