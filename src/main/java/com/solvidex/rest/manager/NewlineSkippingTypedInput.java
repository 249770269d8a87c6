/*
 * Wraps a Retrofit response body so that reading starts after any leading '\n' bytes. The
 * constructor consumes those bytes at once through a one-byte pushback stream. in() then returns
 * that same stream on every call, so the body can only be read once through it.
 */
package com.solvidex.rest.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

import retrofit.mime.TypedInput;

/**
 * TypedInput의 스트림의 시작에서부터 개행 문자들을 건너 뜀.
 *
 */

class NewlineSkippingTypedInput implements TypedInput
{
	// Fields --------------------------------------------------------------------------------------

	private final TypedInput source;
	private PushbackInputStream pushbackStream;

	// Constructors --------------------------------------------------------------------------------

	public NewlineSkippingTypedInput(TypedInput source)
	{
		this.source = source;

		try
		{
			pushbackStream = new PushbackInputStream(source.in());

			int ch;

			do
			{
				ch = pushbackStream.read();
			}
			while (ch == '\n');

			// 스트림 끝(-1)은 되돌리지 않음
			if (ch != -1)
			{
				// Only a real byte is pushed back. For example, "\n\n{...}" reads two newlines,
				// then '{', and unreads '{', so in() yields "{...}"; an all-newline body leaves an
				// empty stream.
				pushbackStream.unread(ch);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// Implementing TypedInput ---------------------------------------------------------------------

	@Override
	public String mimeType()
	{
		return source.mimeType();
	}

	@Override
	public long length()
	{
		// Reports an unknown length, since the source's length would count the skipped newlines.
		return -1L;
	}

	@Override
	public InputStream in() throws IOException
	{
		return pushbackStream;
	}
}
