<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<p>${param.left} + ${param.right} = ${sum}</p>
</body>
</html>
