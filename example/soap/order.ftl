<soapenv:Envelope xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/">
	<soapenv:Body>
		<order>
			<customer>${customer}</customer>
			<item>${item}</item>
		</order>
	</soapenv:Body>
</soapenv:Envelope>
